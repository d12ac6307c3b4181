/*
 * Robolectric tests for the app's check for new apps, run against the in-process ConfigServer.
 * Before each test the server is started and appStartCounter is set to 1. Each test then starts
 * the app through App.start and looks at three things: the int appLastNewMsg in app_prefs, the
 * latest AlertDialog, and the paths the server logged. A successful check stores the current epoch
 * seconds under appLastNewMsg. A check skipped for being too recent, for being offline, or for a
 * failed request leaves the preferences and dialogs unchanged.
 */
package de.lanrotro.friendstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NewAppsTest {
    /**
     * Mode 0 is Context.MODE_PRIVATE, so this is the same preferences file the app uses.
     */
    private final SharedPreferences appPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
    /**
     * Epoch seconds as an int, the same unit the app stores under appLastNewMsg. JUnit builds a
     * new instance for each test, so this is taken just before that test starts the app.
     */
    private final int now = (int) (System.currentTimeMillis() / 1000);

    @Before
    public void secondStart() throws Exception {
        // ConfigServer.start does nothing if the server is already running, and it clears the
        // logged requests.
        ConfigServer.start();
        appPrefs.edit().putInt("appStartCounter", 1).commit();
    }

    @After
    public void stopServer() {
        // Frees port 8765 for the next test's start. If aFailedRequestStoresNothing already
        // stopped the server, this call does nothing.
        ConfigServer.stop();
    }

    private boolean asked() throws InterruptedException {
        // Gives the app 300 ms to send a request. The log covers every path since this test's
        // start() cleared it.
        Thread.sleep(300);
        return ConfigServer.requests.contains("/newapps.json");
    }

    @Test
    public void secondStartShowsTheServedAnnouncement() throws Exception {
        Activity main = App.start().get();
        // The key appears once the response has been handled.
        App.await(() -> appPrefs.contains("appLastNewMsg"));
        // Allows 2 seconds between the test's clock and the stored time.
        assertTrue(Math.abs(appPrefs.getInt("appLastNewMsg", 0) - now) <= 2);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New: Friends Quiz", shadowOf(dialog).getTitle().toString());
        App.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=de.lanrotro.friendsquiz", link.getDataString());
    }

    @Test
    public void anAnnouncementOlderThanTheLastCheckIsNotShown() throws Exception {
        // 2 × 86400 = 172800 seconds, a last check two days old, so the app is expected to ask
        // again.
        appPrefs.edit().putInt("appLastNewMsg", now - 2 * 86400).commit();
        App.start();
        // Waits until the stored time has been refreshed to this run, proving the request
        // completed, before asserting that no dialog appeared.
        App.await(() -> appPrefs.getInt("appLastNewMsg", 0) >= now);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withinADayOrOfflineNothingIsAsked() throws Exception {
        // 86000 seconds is 400 short of a full day (86400), so no request is expected.
        appPrefs.edit().putInt("appLastNewMsg", now - 86000).commit();
        App.start();
        assertFalse(asked());

        // Reset to 0 so that age alone would allow a request, leaving only the missing network to
        // stop it.
        appPrefs.edit().putInt("appLastNewMsg", 0).commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.start();
        assertFalse(asked());
    }

    @Test
    public void aFailedRequestStoresNothing() throws Exception {
        // With nothing listening on 8765, the app's request has to fail.
        ConfigServer.stop();
        App.start();
        // Double negation of noneMatch, so this waits until some log entry under that tag starts
        // with "doRequest:".
        App.await(() -> !ShadowLog.getLogsForTag("de.lanrotro.mynewappschecker").stream().noneMatch(log -> log.msg.startsWith("doRequest:")));
        assertFalse(appPrefs.contains("appLastNewMsg"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
