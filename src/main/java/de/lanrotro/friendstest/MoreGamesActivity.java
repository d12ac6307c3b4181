package de.lanrotro.friendstest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import de.lanrotro.friendstest.Helper.MyAdManager;

public class MoreGamesActivity extends Activity {

	private static final String APP_TAG = "de.lanrotro.friendstest";

	/**
	 * Kept as a field because inside the anonymous WebViewClient, this refers to the client and
	 * not the activity.
	 */
	private Context context = this;
	private MyAdManager myAdManager = new MyAdManager(this);
	private boolean isQuitApp = Boolean.FALSE;
	
	/**
	 * <p>Standardmethode
	 * 
	 * <p>Beinhaltet die Webansicht
	 * 
	 * @param savedInstanceState Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    Log.i(APP_TAG, "onCreate MoreGamesActivity");
	    
	    // Der Titel wird nicht angezeigt
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.webview_activity);

	    //Initialisiere den AdManager
	    myAdManager.initAdTypes[MyAdManager.ADTYPE_APPWALL] = Boolean.TRUE;
	    // The app wall flag is set just before this call, and the app wall is the type passed to
	    // both loadAd calls.
	    myAdManager.onCreate();
	    
		// Übergebene Daten zum beenden dieser Activity auswerten
		final Intent i = getIntent();
		final Bundle myBundle = i.getExtras();

		// Wenn Daten vorhanden sind
		if (myBundle != null) {
			// A missing QuitApp extra counts as false.
			isQuitApp = myBundle.getBoolean("QuitApp",Boolean.FALSE);
		}

		// Wenn die App geschlossen wird, Ad laden
		if (isQuitApp)
			myAdManager.loadAd(MyAdManager.ADTYPE_APPWALL);
	}
	
	/**
	 * <p>Standardmethode
	 * 
	 * <p>Webansicht wird auf der Activity dargestellt
	 * 
	 */
	@Override
	public void onResume() {
	    super.onResume();

	    Log.i(APP_TAG, "onResume MoreGamesActivity");
		// The client, settings and URL are set again on every resume, so the page reloads each
		// time the activity returns to the front.
		WebView wvBrowser = findViewById(R.id.wvBrowser);
	    wvBrowser.setWebViewClient(new WebViewClient(){
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d(APP_TAG,"webview-error: "+errorCode);
				// On a load error, the bundled offline page replaces the failed one and a toast is
				// shown.
				view.loadUrl("file:///android_asset/html/offline.html");
				Toast.makeText(context, getResources().getString(R.string.app_moreappsbydeveloper_offline), Toast.LENGTH_LONG).show();
			}
		});
	    wvBrowser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	    wvBrowser.getSettings().setJavaScriptEnabled(Boolean.TRUE);
	    wvBrowser.getSettings().setSupportMultipleWindows(Boolean.FALSE);
	    wvBrowser.getSettings().setSupportZoom(Boolean.FALSE);
	    wvBrowser.setScrollbarFadingEnabled(Boolean.TRUE);
	    wvBrowser.setVerticalScrollBarEnabled(Boolean.FALSE);
	    wvBrowser.loadUrl(getResources().getString(R.string.app_moreappsbydeveloper));
	    
		//AdManager erneut ausfuehren
		myAdManager.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	    Log.i(APP_TAG, "onPause MoreGamesActivity");
		
		//AdManager erneut ausfuehren
		myAdManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	    Log.i(APP_TAG, "onStop MoreGamesActivity");
	    
		myAdManager.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	    Log.i(APP_TAG, "onDestroy MoreGamesActivity");

		myAdManager.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		Log.i(APP_TAG, "onSaveInstanceState MoreGamesActivity");
		
	    myAdManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i(APP_TAG, "onRestoreInstanceState MoreGamesActivity");
		
		myAdManager.onRestoreInstanceState(savedInstanceState);
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * <p>Standardmethode
	 * 
	 * @param keyCode int
	 * @param event KeyEvent
	 * @return boolean
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
	    // Back only loads ad 2 and finishes here when the activity was not opened with QuitApp. In
	    // the quit case, that ad was already requested in onCreate, so Back falls through to the
	    // default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && !isQuitApp) {
			myAdManager.loadAd(MyAdManager.ADTYPE_APPWALL);
	
			//Activity beenden
			finish();

			return Boolean.FALSE;
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
}
