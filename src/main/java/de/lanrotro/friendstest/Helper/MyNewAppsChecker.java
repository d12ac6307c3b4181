/*
 * Fetches an announcement and shows it in a dialog once. doRequest downloads and parses the JSON
 * on a worker thread, then passes it to onNewApp on the main thread, where the dialog has to be
 * built. onNewApp compares the announcement's time with the last check stored in "app_prefs", and
 * it always records the current time as the new last check.
 */
package de.lanrotro.friendstest.Helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import de.lanrotro.friendstest.R;

////////////////////////////////////
// myNewAppsChecker
// Fetches the new-apps announcement {"time": <unix seconds>, "title", "message", "link"}
// and shows it once when it is newer than the last check
////////////////////////////////////

public class MyNewAppsChecker {

    private static final String APP_TAG = "de.lanrotro.mynewappschecker";

    private Activity activity = null;

    ////////////////////////////////////
    // MyNewAppsChecker(Activity)
    // What it does: Constructor
    // Parameters: Activity
    public MyNewAppsChecker(Activity activity) {

        this.activity = activity;

    }

    ////////////////////////////////////
    // doRequest(String)
    // What it does: fetches the announcement off the main thread, handles it on the main thread
    // Parameters: url
    public void doRequest(final String url) {

        Log.d(APP_TAG, "doRequest(" + url + ")");

        new Thread(new Runnable() {
            public void run() {

                try {

                    // If the download, the JSON parsing or anything else fails, the main-thread
                    // step is skipped entirely.
                    final JSONObject newApp = new JSONObject(MyHelper.readUrl(url));
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            onNewApp(newApp);
                        }
                    });

                } catch (Exception e) {

                    // nothing is stored, so the next start tries again
                    Log.e(APP_TAG, "doRequest: " + e);

                }
            }
        }).start();
    }

    ////////////////////////////////////
    // onNewApp(JSONObject)
    // What it does: stores the check time, shows the announcement if it is newer than the last check
    // Parameters: announcement
    private void onNewApp(final JSONObject newApp) {

        SharedPreferences prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // This is 0 on the first run, so any announcement with a positive time is shown then.
        int lastCheck = prefs.getInt("appLastNewMsg", 0);

        SharedPreferences.Editor prefEditor = prefs.edit();
        // The new last check is written before the comparison, whether or not the dialog appears.
        // Example: last check 1000, time 1500, now 2000. The dialog shows and 2000 is stored, so
        // on the next run 1500 > 2000 fails and the same announcement does not appear again.
        prefEditor.putInt("appLastNewMsg", (int) (System.currentTimeMillis() / 1000L));
        prefEditor.apply();

        // optLong gives 0 when "time" is missing, so such an announcement is not shown; a
        // finishing activity gets no dialog either.
        if (newApp.optLong("time") > lastCheck && !activity.isFinishing()) {

            AlertDialog.Builder dlgNewApp = new AlertDialog.Builder(activity);
            dlgNewApp.setTitle(newApp.optString("title"));
            dlgNewApp.setMessage(newApp.optString("message"));
            dlgNewApp.setPositiveButton(activity.getResources().getString(R.string.dialog_button_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The link is read only when the button is pressed; a missing "link" gives an
                    // empty URI.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newApp.optString("link"))));
                }
            });
            dlgNewApp.setNegativeButton(activity.getResources().getString(R.string.dialog_button_no), null);
            dlgNewApp.show();

        }
    }

}
