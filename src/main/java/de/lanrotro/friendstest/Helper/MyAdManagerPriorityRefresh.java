/*
 * Downloads the ad priority string on a background thread and saves it to the "ad_prefs"
 * preferences under "adPriority". It also saves the time of saving, in Unix seconds, under
 * "adPriorityUpdate". Each call to doRequest starts one thread, and the instance keeps only the
 * activity that supplies the preferences.
 */
package de.lanrotro.friendstest.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

////////////////////////////////////
// myAdManagerPriorityRefresh
// Fetches the ad priority {"adPriority": "1,0;2;1;1"} (types by ';', networks by ',')
// and stores it for MyAdManager.readAdPriority
////////////////////////////////////

public class MyAdManagerPriorityRefresh {

    private static final String APP_TAG = "de.lanrotro.myadmanager";

    private Activity activity = null;

    ////////////////////////////////////
    // MyAdManagerPriorityRefresh(Activity)
    // What it does: Constructor
    // Parameters: Activity
    public MyAdManagerPriorityRefresh(Activity activity) {

        this.activity = activity;

    }

    ////////////////////////////////////
    // doRequest(String)
    // What it does: fetches and stores the ad priority off the main thread
    // Parameters: url
    public void doRequest(final String url) {

        // The preferences are fetched on the calling thread before the worker starts, so the
        // worker itself touches only these preferences and the url.
        final SharedPreferences prefs = activity.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);

        new Thread(new Runnable() {
            public void run() {

                try {

                    // getString throws when the key is missing, so a reply without "adPriority"
                    // ends in the catch just like a network or parse failure.
                    String adPriority = new JSONObject(MyHelper.readUrl(url)).getString("adPriority");
                    Log.d(APP_TAG, "adPriorityRefresh(" + adPriority + ")");

                    // a full interval until the next refresh
                    SharedPreferences.Editor prefEditor = prefs.edit();
                    prefEditor.putString("adPriority", adPriority);
                    prefEditor.putInt("adPriorityUpdate", (int) (System.currentTimeMillis() / 1000L));
                    // apply() commits the two keys as one edit and writes them to disk in the
                    // background.
                    prefEditor.apply();

                } catch (Exception e) {

                    // nothing is stored: the short retry time MyAdManager wrote stays
                    Log.e(APP_TAG, "adPriorityRefresh: " + e);

                }
            }
        }).start();
    }

}
