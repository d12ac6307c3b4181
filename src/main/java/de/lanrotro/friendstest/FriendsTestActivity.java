/*
 * Takes two names and, when the star image is tapped, derives a 0 to 99 score from how often the
 * letters of "bestfriends" appear in them, then counts the shown number up to it over two seconds
 * and ends with a toast rating the score. Views and sizes are set up in onResume, scaled from a
 * 1080-pixel-wide reference, and the two bitmaps are recycled in onStop. The name fields hold
 * default text when left empty, and both the calculation and the share menu treat that text as no
 * name. Lifecycle calls are forwarded to a MyAdManager that has only the banner turned on.
 */
package de.lanrotro.friendstest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.lanrotro.friendstest.Helper.MyAdManager;

public class FriendsTestActivity extends Activity
{
	// COMMONS
	private static final String APP_TAG = "de.lanrotro.friendstest";
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private int displayWidth;
	private int displayHeight;
	/**
	 * Screen width divided by 1080; every size below is given for a 1080-wide screen and
	 * multiplied by it.
	 */
	private float displayScale;

	// VIEWS & BITMAPS
	private Bitmap logoBitmap = null;
	private ImageView ivTitle = null;
	private Bitmap resultBitmap = null;
	private ImageView ivResult = null;
	private TextView tvResult = null;
	private EditText etName1 = null;
	private EditText etName2 = null;

	// LOGIC & ANIMATION
	private Integer currentResult = null;
	/**
	 * Two-second count-up animation ticking every 50 ms; the click handler cancels and restarts it
	 * for each new calculation.
	 */
	private CountDownTimer countdownResult = null;

	// MISC
	private Context context = this;

	// ADS
	private MyAdManager myAdManager = new MyAdManager(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i(APP_TAG, "onCreate FriendsTestActivity");
		
		// REMOVE WINDOW TITLE
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friendstest_activity);
		
		// Only the banner type is turned on, and it is set before myAdManager.onCreate() as on the
		// about screen.
		myAdManager.initAdTypes[MyAdManager.ADTYPE_BANNER] = true;
		myAdManager.onCreate();
		myAdManager.loadAd(MyAdManager.ADTYPE_BANNER);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.i(APP_TAG, "onResume FriendsTestActivity");
		
		// DEVICE PROPERTIES
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		// Example: 720 px wide gives about 0.667, so the star below becomes 373 x 333 px.
		displayScale = (float)displayWidth/1080;

		try
		{
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		}
		catch(Exception e)
		{
			// A font that fails to load is logged and Typeface.DEFAULT chosen, so onResume goes
			// on.
			Log.e(APP_TAG, "Typeface.createFromAsset: " + e);
			Typeface tf = Typeface.DEFAULT;
		}

		// EDITTEXTS
		//  set default text, remove default text on focus
		etName1 = findViewById(R.id.etName1);
		// The default text works as a hint: focus clears it, and leaving the field empty puts it
		// back.
		etName1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// set content to "" if EditText has default text and focused
				if(hasFocus && etName1.getText().toString().contentEquals(getResources().getString(R.string.friendstestscreen_firstname)))
				{
					etName1.setText("");
				}
				// set and keep content to/on default text if nothing entered
				else if(!hasFocus && etName1.getText().toString().length() <= 0)
				{
					etName1.setText(getResources().getString(R.string.friendstestscreen_firstname));
				}
			}
		});
		etName2 = findViewById(R.id.etName2);
		etName2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// set content to "" if EditText has default text and focused
				if(hasFocus && etName2.getText().toString().contentEquals(getResources().getString(R.string.friendstestscreen_secondname)))
				{
					etName2.setText("");
				}
				// set and keep content to/on default text if nothing entered
				else if(!hasFocus && etName2.getText().toString().length() <= 0)
				{
					etName2.setText(getResources().getString(R.string.friendstestscreen_secondname));
				}
			}
		});
		// 42 reference units become 28 at scale 0.667 after truncation.
		etName1.setTextSize((int)(42*displayScale));
		etName2.setTextSize((int)(42*displayScale));

		// TITLE IMAGE
		ivTitle = findViewById(R.id.ivTitle);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoParams.setMargins(0, (int)(80*displayScale), 0, (int)(125*displayScale));
		logoParams.gravity = Gravity.CENTER_HORIZONTAL;
		logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title);
		// The unscaled decoded title is replaced at once by its 960 x 260 scaled copy, which
		// onStop later recycles through the view.
		logoBitmap = Bitmap.createScaledBitmap(logoBitmap, (int)(960*displayScale), (int)(260*displayScale), true);
		ivTitle.setImageBitmap(logoBitmap);
		ivTitle.setLayoutParams(logoParams);

		// RESULT IMAGE
		ivResult = findViewById(R.id.ivResult);
		LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		resultParams.gravity = Gravity.CENTER_HORIZONTAL;
		resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star);
		resultBitmap = Bitmap.createScaledBitmap(resultBitmap, (int)(560*displayScale), (int)(500*displayScale), true);
		ivResult.setImageBitmap(resultBitmap);

		// RESULT TEXT
		tvResult = findViewById(R.id.tvResult);
		// 102 reference units give a size of 68 at scale 0.667.
		tvResult.setTextSize((int)(102*displayScale));

		// RESULT - STAR COUNT UP
		//  created once, so a count still running from before the screen was left can be cancelled
		if(countdownResult == null)
		countdownResult = new CountDownTimer(2000,50) {
			// Shows elapsed progress as a number from 0 to 100 but never above the target score,
			// so the display halts at the score until onFinish.
			@Override
			public void onTick(long millisUntilFinished) {
				// Example: with 1300 ms left, 700 ms have passed and 700*100/2000 gives 35; a
				// score of 20 caps the display at 20.
				int tmpResult = (int)(2000-millisUntilFinished); // START VALUE - (WILL) COUNT UP TO currentResult
				tmpResult = tmpResult*100/2000; // SCALE ELAPSED TIME TO 0-100
				if(tmpResult > currentResult)
				{
					tmpResult = currentResult;
				}
				if(tvResult != null)
				{
					tvResult.setText(Integer.toString(tmpResult));
				}
			}
			// Sets the exact final score, since the last tick may fall short of it, then picks the
			// toast by score band.
			@Override
			public void onFinish() {
				if(tvResult != null)
				{
					tvResult.setText(Integer.toString(currentResult));
					Log.d(APP_TAG, Integer.toString(currentResult));
					String resultToastText;
					// Bands checked from the top: 90 to 99 best, 75 to 89 better, 50 to 74 good,
					// 25 to 49 ok, below 25 bad; a score of 75 gets the better text.
					if(currentResult >= 90)
					{
						resultToastText = getResources().getString(R.string.friendstestscreen_result_best);
					}
					else if(currentResult >= 75)
					{
						resultToastText = getResources().getString(R.string.friendstestscreen_result_better);
					}
					else if(currentResult >= 50)
					{
						resultToastText = getResources().getString(R.string.friendstestscreen_result_good);
					}
					else if(currentResult >= 25)
					{
						resultToastText = getResources().getString(R.string.friendstestscreen_result_ok);
					}
					else
					{
						resultToastText = getResources().getString(R.string.friendstestscreen_result_bad);
					}
					Toast.makeText(context, resultToastText, Toast.LENGTH_LONG).show();
				}
			}
		};

		// RESULT - STAR CLICK
		ivResult.setOnClickListener(new View.OnClickListener() {
			// Each tap cancels any running count first, so a new count starts from 0 and the old
			// one never reaches onFinish.
			@Override
			public void onClick(View v) {
				Log.d(APP_TAG, "CALCULATE");
				if(countdownResult != null)
				{
					countdownResult.cancel();
					// check if edittext is empty or has default values
					if(etName1.getText().toString().length() >= 1
						&& etName2.getText().toString().length() >= 1
						&& !etName1.getText().toString().contentEquals(getResources().getString(R.string.friendstestscreen_firstname))
						&& !etName2.getText().toString().contentEquals(getResources().getString(R.string.friendstestscreen_secondname)))
					{
						// Both fields hold real names here, so the score comes from their current
						// text and the count starts over.
						currentResult = loveResult(etName1.getText().toString(), etName2.getText().toString());
						countdownResult.start();
					}
					else
					{
						Toast.makeText(context, getResources().getString(R.string.friendstestscreen_enternames), Toast.LENGTH_LONG).show();
						// A null score marks that no valid calculation exists for the current
						// input.
						currentResult = null;
						if(ivResult != null)
						{
							Log.d(APP_TAG, "none");
						}
					}
				}
			}
		});

		myAdManager.onResume();
	}

	/**
	 * Both bitmaps are released here and rebuilt in the next onResume; clearing each view before
	 * recycling keeps it from drawing a recycled bitmap.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		Log.i(APP_TAG, "onStop FriendsTestActivity");
		
		myAdManager.onStop();
		
		// RECYCLE BITMAPS
		if(ivTitle != null)
		{
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable) ivTitle.getDrawable();
			ivTitle.setImageBitmap(null);
			ivTitle.setImageDrawable(null);
			ivTitle = null;
			if(tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap = tmpBitmapDrawable.getBitmap();
				if(tmpBitmap != null && !tmpBitmap.isRecycled())
				{
					tmpBitmap.recycle();
				}
			}
		}
		if(ivResult != null)
		{
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable) ivResult.getDrawable();
			ivResult.setImageBitmap(null);
			ivResult.setImageDrawable(null);
			// With ivResult null this block runs once per stop; onResume reassigns it and sets a
			// new click listener.
			ivResult = null;
			if(tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap = tmpBitmapDrawable.getBitmap();
				if(tmpBitmap != null && !tmpBitmap.isRecycled())
				{
					tmpBitmap.recycle();
				}
			}
		}
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i(APP_TAG, "onDestroy FriendsTestActivity");
		myAdManager.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Log.i(APP_TAG, "onSaveInstanceState FriendsTestActivity");
		myAdManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Log.i(APP_TAG, "onRestoreInstanceState FriendsTestActivity");
		myAdManager.onRestoreInstanceState(savedInstanceState);
		// The ad manager gets the bundle before super restores the views, while saving calls super
		// first.
		super.onRestoreInstanceState(savedInstanceState);
	}


	// ### LOGIC ###

	public Integer loveResult(String name1, String name2)
	{
		// Builds a digit string from eleven letter counts, then folds it to at most two digits
		// with charResult; 0 comes back when either name is empty.
		String loveResult = ""; // Zwischenergebnis
		Integer loveResultInt = 0; // finale Zahl (zweistellig)

		// check both names given
		if(name1.length() >= 1 && name2.length() >= 1)
		{
			// "Zahlenergebniss" - get Zeichen B.E.S.T.F.R.I.E.N.D.S count /(lowercase)
			String loveName = name1+name2;
			// Lowercasing lets capital letters count, since the letters searched for are
			// lowercase.
			loveName = loveName.toLowerCase();

			// Each count is appended as decimal text, so a count of 12 adds two digits; e and s
			// are counted twice because they occur twice in the word.
			loveResult += charCount("b", loveName);
			loveResult += charCount("e", loveName);
			loveResult += charCount("s", loveName);
			loveResult += charCount("t", loveName);
			loveResult += charCount("f", loveName);
			loveResult += charCount("r", loveName);
			loveResult += charCount("i", loveName);
			loveResult += charCount("e", loveName);
			loveResult += charCount("n", loveName);
			loveResult += charCount("d", loveName);
			loveResult += charCount("s", loveName);

			// Ziffern paarweise addieren, bis die Zahl hoechstens zweistellig ist
			loveResultInt = charResult(loveResult);
		}
		return loveResultInt;
	}

	public String charCount(String letter, String string)
	{
		// Counts positions whose one-character substring starts with letter, which for a
		// one-character letter is plain equality, and returns the count as text; "s" in "sass"
		// gives "3".
		int count = 0;
		for(int i=0; i<string.length(); i++)
		{
			if(string.substring(i,i+1).startsWith(letter))
			{
				count++;
			}
		}
		return Integer.toString(count);
	}

	public Integer charResult(String string)
	{
		// Each pass replaces every neighbouring digit pair by the last digit of its sum, one digit
		// shorter per pass, until two or fewer remain; "123" becomes "35" and returns 35, and "05"
		// would return 5.
		while(string.length() > 2)
		{
			String tmpString = string;
			string = "";
			for(int i=0; i<tmpString.length()-1; i++)
			{
				String newString = Integer.toString(Integer.parseInt(tmpString.substring(i, i+1)) + Integer.parseInt(tmpString.substring(i+1, i+2)));
				// Keeping only the last digit is the sum modulo 10: 7 and 8 give 15, so 5 is kept.
				string += newString.substring(newString.length()-1, newString.length());
			}
		}
		return Integer.parseInt(string);
	}


	// ### OPTIONSMENU ###
	// ###   ACTIONBAR #################################
		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			getMenuInflater().inflate(R.menu.defaultmenu, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// The share check recomputes the score, so a number still counting up, or one left
			// from names edited since, leads to the generic app share.
			switch(item.getItemId())
			{
				case R.id.menu_sharefriends:
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					// The result is shared only when both fields hold names other than their default
					// text and the result text shows their score. Otherwise the generic app share is sent.
					if(etName1.getText().toString().length() >= 1
							&& etName2.getText().toString().length() >= 1
							&& !etName1.getText().toString().contentEquals(getResources().getString(R.string.friendstestscreen_firstname))
							&& !etName2.getText().toString().contentEquals(getResources().getString(R.string.friendstestscreen_secondname))
							&& tvResult.getText().toString().contentEquals(Integer.toString(loveResult(etName1.getText().toString(), etName2.getText().toString()))))
					{
						String shareText = getResources().getString(R.string.share_result_text);
						shareText = shareText.replace("[NAME1]", etName1.getText().toString());
						shareText = shareText.replace("[NAME2]", etName2.getText().toString());
						// Fills the three placeholders of the share template with both names and
						// the shown score, so [RESULT] becomes for example 35.
						shareText = shareText.replace("[RESULT]", tvResult.getText());
						intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_result_subject));
						intent.putExtra(Intent.EXTRA_TEXT, shareText + " - " + getResources().getString(R.string.app_sharelink));
					}
					else
					{
						intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
						intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_sharelink));
					}
					startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
					break;
				}
				case R.id.menu_moreapps:
				{
					Intent intent = new Intent(this, MoreGamesActivity.class);
					startActivity(intent);
					break;
				}
				case R.id.menu_rateapp:
				{
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_marketlink)));
					startActivity(intent);
					break;
				}
				default:
					break;
			}
			return true;
		}
	// ### ACTIONBAR ###
}
