package de.lanrotro.friendstest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.lanrotro.friendstest.Helper.MyAdManager;
import de.lanrotro.friendstest.Helper.MyHelper;
import de.lanrotro.friendstest.Helper.MyNewAppsChecker;

/**
 * Main menu screen. Its title and five buttons are bitmaps drawn at runtime and scaled to a
 * 1080-pixel-wide reference layout. Start counts kept in SharedPreferences decide whether a rate
 * dialog or a new-app check runs.
 */
public class MainActivity extends Activity
{
	//Debug Tag
	private static final String APP_TAG = "de.lanrotro.friendstest"; //prefix for Log TAGS

	// "current" timestamp in seconds
	private final Integer timeNow = (int)(System.currentTimeMillis() / 1000L);
	//86400 seconds = 24h -> check only once a day if new apps are available
	private static final int newAppCheckDelay = 86400;

	//Display Metrics for Responsive Design
	private DisplayMetrics displayMetrics;
	//Display Width & Height
	private int displayWidth, displayHeight;
	//Display Scale
	private float displayScale;
	//AdManager Instance
	private MyAdManager myAdManager = new MyAdManager(this);
	//Layout Font Face
	private Typeface layoutFontFace;
	//Layout Button Colors
	/**
	 * These colours are the released and pressed button states, passed to Color.parseColor in
	 * drawButton.
	 */
	private String layoutButtonUpColor   = "#00579B";
	private String layoutButtonDownColor = "#0187D1";
	//Title ImageView
	private ImageView ivTitle = null;
	//Start Button
	private ImageView buttonStart = null;
	//More Apps Button
	private ImageView buttonMoreApps = null;
	//About Button
	private ImageView buttonAbout = null;
	//Rate Button
	private ImageView buttonRate = null;
	//Exit Button
	private ImageView buttonExit = null;
	//Context
	private Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// This has to come before setContentView, because requesting a window feature after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		Log.i(APP_TAG, "onCreate MainActivity");

		MyHelper myHelper = new MyHelper(this);

		//Activate ads
		myAdManager.initAdTypes[MyAdManager.ADTYPE_BANNER] = true;
		// The banner flag is set before the manager's onCreate() and loadAd run.
		myAdManager.onCreate();
		myAdManager.loadAd(MyAdManager.ADTYPE_BANNER);

		// activate or create SharedPreferences (SharedPrefs)
		SharedPreferences prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
		// get value from SharedPrefs
		int prefsStartCounter  = prefs.getInt("appStartCounter", 0);
		int prefsStartFirst    = prefs.getInt("appStartFirst", 0);
		// The default 0 lets the first check pass the delay test at once.
		int prefsLastNewAppCheck = prefs.getInt("appLastNewMsg", 0);
		//Increment app start counter
		prefsStartCounter = prefsStartCounter + 1;
		SharedPreferences.Editor prefEditor = prefs.edit();
		// put values to SharedPrefs
		prefEditor.putInt("appStartCounter", prefsStartCounter);
		// The first-start time is written only while no positive value is stored, so later starts
		// keep the original one.
		if (prefsStartFirst <= 0) prefEditor.putInt("appStartFirst", timeNow);
		prefEditor.putInt("appStartLast", timeNow);
		// apply() writes in the background, but the new values can be read at once. The counter is
		// raised before the checks below, so the first start counts as 1. Starts 10, 20 and 30
		// show the rate dialog instead of the new-app check, and start 1 does neither.
		prefEditor.apply();

		//Show rate dialog depending on startCounter, otherwise check for new apps
		if (prefsStartCounter == 10 || prefsStartCounter == 20 || prefsStartCounter == 30)
		{
			//Rate App Dialog
			AlertDialog.Builder dlgRate = new AlertDialog.Builder(this);
			dlgRate.setIcon(android.R.drawable.ic_dialog_alert);
			dlgRate.setTitle(getResources().getString(R.string.app_name));
			dlgRate.setMessage(getResources().getString(R.string.dialog_ratemarket_question));
			dlgRate.setPositiveButton(getResources().getString(R.string.dialog_button_yes), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					//open market link
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_marketlink)));
					startActivity(intent);
					// Dismisses after starting the store view, so the dialog is gone when the user
					// returns.
					dialog.dismiss();
				}
			});
			dlgRate.setNegativeButton(getResources().getString(R.string.dialog_button_no), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			AlertDialog dialog = dlgRate.create();
			dialog.show();
		}
		else if (prefsStartCounter >= 2)
		{
			//check json for new apps
			if (myHelper.isNetworkConnected() && ((newAppCheckDelay + prefsLastNewAppCheck) <= timeNow))
			{
				// Runs only from the second start, when online and at least 86400 seconds after
				// the stored check time. A last check at 1,000,000 allows the next one at
				// 1,086,400.
				MyNewAppsChecker myNewAppsChecker = new MyNewAppsChecker(this);
				myNewAppsChecker.doRequest(getResources().getString(R.string.app_newjson));
			}
		}
	}

	@Override
	public void onResume()
	{
		// Every view and bitmap is rebuilt here, not in onCreate, because onStop recycles the
		// bitmaps and nulls the fields. Coming back from another activity therefore needs fresh
		// ones.
		super.onResume();
		Log.i(APP_TAG, "onResume MainActivity");

		//Get Current Display Metrics as DisplayMetrics Object
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth  = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		// The cast applies to displayWidth before the division, so this is float division. A
		// 720-pixel-wide screen gives 0.6667 and a 1080 one gives 1.0.
		displayScale  = (float) displayWidth/1080;

		try
		{  
			// If the font asset cannot be loaded, the catch falls back to the default typeface so
			// drawButton still has one.
			layoutFontFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");  
		}
		catch (Exception e)
		{
			Log.e(APP_TAG, "Typeface.createFromAsset: " + e);
			layoutFontFace = Typeface.DEFAULT;
		}

		//set title
		ivTitle = findViewById(R.id.ivTitle);
		LinearLayout.LayoutParams llpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llpTitle.setMargins(0, (int)(80 * displayScale), 0, (int)(125 * displayScale));
		llpTitle.gravity = Gravity.CENTER_HORIZONTAL;
		// On a 720-pixel screen the title becomes 640x173. The margins become 53 above and 83
		// below, since the int cast truncates.
		Bitmap bitmapTitle = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.title), (int)(960 * displayScale), (int)(260 * displayScale), true);
		ivTitle.setImageBitmap(bitmapTitle);
		ivTitle.setLayoutParams(llpTitle);

		//Start Button
		buttonStart = findViewById(R.id.ivButtonStart);
		//More Apps Button
		buttonMoreApps = findViewById(R.id.ivButtonMoreApps);
		//About Button
		buttonAbout = findViewById(R.id.ivButtonAbout);
		//Rate Button
		buttonRate = findViewById(R.id.ivButtonRate);
		//Exit Button
		buttonExit = findViewById(R.id.ivButtonExit);
		// This one LayoutParams object is shared by all five buttons, so changing it changes every
		// button.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, 0, 0, (int)(60 * displayScale));
		llp.gravity = Gravity.CENTER_HORIZONTAL;

		//Start Button
		buttonStart.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonStartLoveTest_title), layoutButtonUpColor));
		buttonStart.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Intent intent = new Intent(context , FriendsTestActivity.class);
				startActivity(intent);
			}
		});
		buttonStart.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					buttonStart.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonStartLoveTest_title), layoutButtonDownColor));
				}
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					buttonStart.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonStartLoveTest_title), layoutButtonUpColor));
				}
				// Returning false leaves the event unconsumed, so the click listener still fires.
				// This handler only swaps the pressed and released colours.
				return false;
			}
		});
		buttonStart.setLayoutParams(llp);
		//More Apps Button
		buttonMoreApps.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonMoreApps_title), layoutButtonUpColor));
		buttonMoreApps.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.d(APP_TAG, "load more apps (user clicked yes)");
				final Intent intent = new Intent(context , MoreGamesActivity.class);
				// MoreGamesActivity receives "QuitApp" set to true, and this activity finishes.
				// The options-menu entry below passes no flag and keeps this activity.
				intent.putExtra("QuitApp", true);
				startActivity(intent);
				finish();
				// Called right after finish() to turn off the transition animation.
				overridePendingTransition(0, 0);
			}
		});
		buttonMoreApps.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					buttonMoreApps.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonMoreApps_title), layoutButtonDownColor));
				}
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					buttonMoreApps.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonMoreApps_title), layoutButtonUpColor));
				}
				return false;
			}
		});
		buttonMoreApps.setLayoutParams(llp);
		//About Button
		buttonAbout.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonAbout_title), layoutButtonUpColor));
		buttonAbout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Intent intent = new Intent(context , AboutActivity.class);
				startActivity(intent);
			}
		});
		buttonAbout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					buttonAbout.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonAbout_title), layoutButtonDownColor));
				}
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					buttonAbout.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonAbout_title), layoutButtonUpColor));
				}
				return false;
			}
		});
		buttonAbout.setLayoutParams(llp);
		//Rate Button
		buttonRate.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonRate_title), layoutButtonUpColor));
		buttonRate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//open market link
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_marketlink)));
				startActivity(intent);
			}
		});
		buttonRate.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					buttonRate.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonRate_title), layoutButtonDownColor));
				}
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					buttonRate.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonRate_title), layoutButtonUpColor));
				}
				return false;
			}
		});
		buttonRate.setLayoutParams(llp);
		//Exit Button
		buttonExit.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonExit_title), layoutButtonUpColor));
		buttonExit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//Call Quit App Dialog
				quitApp();
			}
		});
		buttonExit.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					buttonExit.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonExit_title), layoutButtonDownColor));
				}
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					buttonExit.setImageBitmap(drawButton(getResources().getString(R.string.mainscreen_buttonExit_title), layoutButtonUpColor));
				}
				return false;
			}
		});
		buttonExit.setLayoutParams(llp);

		//Call AdManager onResume
		myAdManager.onResume();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Ads are stopped first, and then each view's bitmap is released.
		Log.i(APP_TAG, "onStop MainActivity");
		//Call AdManager onStop
		myAdManager.onStop();
		//ImageView Title
		if (ivTitle != null)
		{
			//Drawable Title
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable)ivTitle.getDrawable();
			//free ImageView Title
			ivTitle.setImageBitmap(null);
			// Each view drops its image before its bitmap is recycled, so no view is left pointing
			// at a recycled bitmap. The BitmapDrawable cast relies on onResume setting every image
			// through setImageBitmap.
			ivTitle.setImageDrawable(null);
			ivTitle = null;
			//Recylce Title
			if (tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap  = tmpBitmapDrawable.getBitmap();
				// The isRecycled check skips bitmaps that have already been released.
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) tmpBitmap.recycle();
			}
		}
		//ImageView Start Button
		if (buttonStart != null)
		{
			//Drawable Start Button
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable)buttonStart.getDrawable();
			//free ImageView Start Button
			buttonStart.setImageBitmap(null);
			buttonStart.setImageDrawable(null);
			buttonStart = null;
			//Recylce Start Button
			if (tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap  = tmpBitmapDrawable.getBitmap();
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) tmpBitmap.recycle();
			}
		}
		//ImageView More Apps Button
		if (buttonMoreApps != null)
		{
			//Drawable More Apps Button
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable)buttonMoreApps.getDrawable();
			//free ImageView More Apps Button
			buttonMoreApps.setImageBitmap(null);
			buttonMoreApps.setImageDrawable(null);
			buttonMoreApps = null;
			//Recylce More Apps Button
			if (tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap  = tmpBitmapDrawable.getBitmap();
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) tmpBitmap.recycle();
			}
		}
		//ImageViewRate Button
		if (buttonRate != null)
		{
			//Drawable Rate Button
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable)buttonRate.getDrawable();
			//free ImageView Rate Button
			buttonRate.setImageBitmap(null);
			buttonRate.setImageDrawable(null);
			buttonRate = null;
			//Recylce Rate Button
			if (tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap  = tmpBitmapDrawable.getBitmap();
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) tmpBitmap.recycle();
			}
		}
		//ImageViewAbout Button
		if (buttonAbout != null)
		{
			//Drawable About Button
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable)buttonAbout.getDrawable();
			//free ImageView About Button
			buttonAbout.setImageBitmap(null);
			buttonAbout.setImageDrawable(null);
			buttonAbout = null;
			//Recylce About Button
			if (tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap  = tmpBitmapDrawable.getBitmap();
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) tmpBitmap.recycle();
			}
		}
		//ImageViewExit Button
		if (buttonExit != null)
		{
			//Drawable Exit Button
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable)buttonExit.getDrawable();
			//free ImageView Exit Button
			buttonExit.setImageBitmap(null);
			buttonExit.setImageDrawable(null);
			buttonExit = null;
			//Recylce Exit Button
			if (tmpBitmapDrawable != null)
			{
				Bitmap tmpBitmap  = tmpBitmapDrawable.getBitmap();
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) tmpBitmap.recycle();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i(APP_TAG, "onDestroy MainActivity");
		//Call AdManager onDestroy
		myAdManager.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Log.i(APP_TAG, "onSaveInstanceState MainActivity");
		//Call AdManager onSaveInstanceState
		myAdManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Log.i(APP_TAG, "onRestoreInstanceState MainActivity");
		//Call AdManager onRestoreInstanceState
		myAdManager.onRestoreInstanceState(savedInstanceState);
		// The ad manager gets the saved state before the superclass restores the views.
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Draw menu button
	 *
	 * @param  buttonText   Menü Button Text
	 * @param  buttonColor  Menü Button Color
	 */
	public Bitmap drawButton(final String buttonText, final String buttonColor)
	{
		//Create Bitmap and Canvas
		Bitmap menuButtonBitmap = Bitmap.createBitmap(displayWidth - (int)(180 * displayScale), (int)(120 * displayScale), Bitmap.Config.ARGB_8888);
		// The bitmap is displayWidth minus 180*scale wide and 120*scale high: 900x120 at 1080
		// pixels, 600x80 at 720. The 2-pixel border inset is not scaled. Text size is 72*scale
		// with its baseline at 84*scale, centred horizontally through Align.CENTER at half the
		// width. Alpha 200 of 255 makes the text partly see-through. Color.parseColor throws on a
		// malformed colour string.
		Canvas menuButtonCanvas = new Canvas(menuButtonBitmap);
		//Create Paint Object
		Paint paint = new Paint();
		//Set Layout Font
		paint.setTypeface(layoutFontFace);
		//Set Text Align
		paint.setTextAlign(Paint.Align.CENTER);
		//Set AntiAlias
		paint.setAntiAlias(true);
		//Set Button Border Color
		paint.setColor(Color.parseColor(buttonColor));
		//Draw Border
		menuButtonCanvas.drawRoundRect(new RectF(0, 0, menuButtonBitmap.getWidth(), menuButtonBitmap.getHeight()), 12, 12, paint);
		//Set Button Face Color
		paint.setColor(Color.parseColor("#B3E5FC"));
		//Draw Button Face
		menuButtonCanvas.drawRoundRect(new RectF(2, 2, menuButtonBitmap.getWidth() - 2, menuButtonBitmap.getHeight() - 2), 12, 12, paint);
		//Set Button Text Color
		paint.setColor(Color.parseColor(buttonColor));
		//Set Button Text Alpha
		paint.setAlpha(200);
		//Set Text Size
		paint.setTextSize(72 * displayScale);
		//Set Text Style
		paint.setFakeBoldText(true);
		//Draw Button Text
		menuButtonCanvas.drawText(buttonText, menuButtonBitmap.getWidth() / 2, 84 * displayScale, paint);
		//return the bitmap
		return menuButtonBitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			quitApp();
			// super is not called, so the default back handling that would finish the activity
			// does not run. The quit dialog makes that choice instead.
			return false;
		}
		else return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		//Inflate the menu from xml
		getMenuInflater().inflate(R.menu.defaultmenu, menu);
		//Return true
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		//check seleceted menu item
		switch (item.getItemId())
		{
			case R.id.menu_sharefriends:
				//create intent object
				Intent intent = new Intent(Intent.ACTION_SEND);
				//set intent type as plain text
				intent.setType("text/plain");
				//add data to the intent, the receiving app will decide what to do with it
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
				// The receiving app decides how it uses the subject and text.
				intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_sharelink));
				//open share chooser
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
				break;

			case R.id.menu_moreapps:
				//load activity for more apps
				Intent intent2 = new Intent(this, MoreGamesActivity.class);
				startActivity(intent2);
				break;

			case R.id.menu_rateapp:
				//open market link
				final Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_marketlink)));
				startActivity(intent3);
				break;
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}

	/**
	 * Display quit dialog
	 *
	 */
	public void quitApp()
	{
		//Create the AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//Set the AlertDialog title
		builder.setTitle(getResources().getString(R.string.dialog_quitapp));
		//Set the AlertDialog message
		builder.setMessage(getResources().getString(R.string.dialog_quitapp_morequestion));
		//YES Button
		builder.setPositiveButton(getResources().getString(R.string.dialog_button_yes), new DialogInterface.OnClickListener()
		{
			//On Button Click
			public void onClick(DialogInterface dialog, int which)
			{
				Log.d(APP_TAG, "load intent: more games");
				//Create new Intent and load Activity
				final Intent intent = new Intent(context , MoreGamesActivity.class);
				startActivity(intent);
				//Call finish() so the activity is closed
				finish();
				// This has the same ordering as the More Apps button: start, finish, then no
				// animation.
				overridePendingTransition(0, 0);
			}
		});
		//NO THANKS Button
		builder.setNeutralButton(getResources().getString(R.string.dialog_button_nothanks), new DialogInterface.OnClickListener()
		{
			//On Button Click
			public void onClick(DialogInterface dialog, int which)
			{
				// This quits without opening the more-games screen.
				Log.d(APP_TAG, "quit app");
				//Call finish() so the activity is closed
				finish();
			}
		});
		//CANCEL Button
		builder.setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener()
		{
			//On Button Click
			public void onClick(DialogInterface dialog, int which)
			{
				// AlertDialog buttons dismiss the dialog themselves, so cancelling only logs.
				Log.d(APP_TAG, "cancel quit");
			}
		});
		//Show the AlertDialog
		builder.show();
	}

}// End of Class
