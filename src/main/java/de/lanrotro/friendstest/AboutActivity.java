/*
 * Shows an about screen whose title image, margins and text size are scaled from a 1080-pixel-wide
 * reference layout to the real screen width each time the screen resumes. Every lifecycle callback
 * is forwarded to a MyAdManager, which gets its ad type flags and load requests in onCreate before
 * any other call. The title bitmap is decoded in onResume and recycled in onStop, so that pair
 * runs once per visible period. The options menu shares the app, opens MoreGamesActivity or opens
 * the market link.
 */
package de.lanrotro.friendstest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lanrotro.friendstest.Helper.MyAdManager;

public class AboutActivity extends Activity
{
	// COMMONS
	private static final String APP_TAG = "de.lanrotro.friendstest";
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private int displayWidth;
	private int displayHeight;
	/**
	 * Ratio of the screen width to 1080 pixels; every size on this screen is written for a
	 * 1080-wide screen and multiplied by it.
	 */
	private float displayScale;

	// MISC ITEMS
	private ImageView ivTitle = null;

	// ADS
	private MyAdManager myAdManager = new MyAdManager(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i(APP_TAG, "onCreate AboutActivity");
		
		// REMOVE WINDOW TITLE
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after the no-title request, because Android accepts window features only before
		// the content view is set.
		setContentView(R.layout.about_activity);
		
		// The ad type flags must be set before myAdManager.onCreate() runs. This screen turns on
		// the banner, the interstitial and the app wall.
		myAdManager.initAdTypes[MyAdManager.ADTYPE_BANNER] = true;
		myAdManager.initAdTypes[MyAdManager.ADTYPE_INTERSTITIAL] = true;
		myAdManager.initAdTypes[MyAdManager.ADTYPE_APPWALL] = true;
		myAdManager.onCreate();
		myAdManager.loadAd(MyAdManager.ADTYPE_BANNER);
		myAdManager.loadAd(MyAdManager.ADTYPE_INTERSTITIAL, 1250, 0);
	}

	/**
	 * Rebuilds the sized title image on every resume, since onStop recycles the previous bitmap
	 * and drops the view reference.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		Log.i(APP_TAG, "onResume AboutActivity");
		
		// DEVICE PROPERTIES
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		// Example: a 720-pixel-wide screen gives 720/1080 ≈ 0.667, and a 1080-wide one gives
		// exactly 1.0.
		displayScale = (float)displayWidth/1080;
		
		// TITLE IMAGE
		ivTitle = findViewById(R.id.ivTitle);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// At scale 0.667 the margins become 53 px above and 83 px below the title, as the int
		// casts truncate 53.3 and 83.3.
		logoParams.setMargins(0, (int)(80*displayScale), 0, (int)(125*displayScale));
		logoParams.gravity = Gravity.CENTER_HORIZONTAL;
		Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title);
		// Scales the decoded title to 960 x 260 reference pixels, for example 640 x 173 at scale
		// 0.667.
		logoBitmap = Bitmap.createScaledBitmap(logoBitmap, (int)(960*displayScale), (int)(260*displayScale), true);
		ivTitle.setImageBitmap(logoBitmap);
		ivTitle.setLayoutParams(logoParams);
		
		// TEXTVIEW
		TextView tvAbout = findViewById(R.id.tvAbout);
		// The truncated size goes to setTextSize, which reads it as scaled pixels: 48 becomes 32
		// at scale 0.667.
		tvAbout.setTextSize((int)(48*displayScale));
		
		myAdManager.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Log.i(APP_TAG, "onPause AboutActivity");
		myAdManager.onPause();
	}

	/**
	 * The view is cleared before its bitmap is recycled, so it no longer draws a recycled bitmap;
	 * nulling ivTitle makes a later onStop skip this block until onResume finds the view again.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		Log.i(APP_TAG, "onStop AboutActivity");
		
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
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i(APP_TAG, "onDestroy AboutActivity");
		myAdManager.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Log.i(APP_TAG, "onSaveInstanceState AboutActivity");
		myAdManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Log.i(APP_TAG, "onRestoreInstanceState AboutActivity");
		// Hands the bundle to the ad manager before the framework restores the views, the reverse
		// of onSaveInstanceState, where super runs first.
		myAdManager.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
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
		// Returns true for every item, including ids that match no case.
		switch(item.getItemId())
		{
			case R.id.menu_sharefriends:
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
				intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_sharelink));
				// The chooser lets the user pick which app receives the plain-text subject and
				// share link.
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
