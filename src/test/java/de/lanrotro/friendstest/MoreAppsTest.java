/*
 * Robolectric tests of the more-apps web screen, opened either through the main menu's option or
 * its button. The screen loads the developer page in a WebView and switches to a bundled offline
 * page on a load error. It asks for an offer wall, detected through "StartAppAd" log lines. When
 * opened through the menu it asks on back; when opened through the button it asks at once, and the
 * button also finishes the main menu.
 */
package de.lanrotro.friendstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private static boolean appWallAsked() {
        return ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(log -> log.msg.equals("showAd OFFERWALL"));
    }

    /**
     * Kept so the tests can check whether the main menu has finished.
     */
    private Activity main;

    private MoreGamesActivity openFromTheMenu() throws Exception {
        main = App.start().get();
        shadowOf(main).clickMenuItem(R.id.menu_moreapps);
        return App.follow(main, MoreGamesActivity.class).get();
    }

    @Test
    public void fromTheMenuThePageLoadsAndBackAsksForTheAppWall() throws Exception {
        MoreGamesActivity moreApps = openFromTheMenu();

        WebView browser = moreApps.findViewById(R.id.wvBrowser);
        assertEquals(moreApps.getString(R.string.app_moreappsbydeveloper), shadowOf(browser).getLastLoadedUrl());
        // Opening through the menu leaves the main screen running.
        assertFalse(main.isFinishing());
        assertFalse(appWallAsked());

        moreApps.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(appWallAsked());
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void fromTheButtonMainQuitsAndTheAppWallIsAskedAtOnce() throws Exception {
        main = App.start().get();
        main.findViewById(R.id.ivButtonMoreApps).performClick();
        assertTrue(main.isFinishing());

        App.follow(main, MoreGamesActivity.class);
        assertTrue(appWallAsked());
    }

    @Test
    public void aLoadErrorShowsTheOfflinePage() throws Exception {
        MoreGamesActivity moreApps = openFromTheMenu();

        WebView browser = moreApps.findViewById(R.id.wvBrowser);
        // Calls the WebView client's error callback directly, as a failed load would.
        shadowOf(browser).getWebViewClient().onReceivedError(browser, -2, "net::ERR_CONNECTION_REFUSED", shadowOf(browser).getLastLoadedUrl());
        // A bundled asset page replaces the remote one, and a toast tells the user.
        assertEquals("file:///android_asset/html/offline.html", shadowOf(browser).getLastLoadedUrl());
        assertEquals(moreApps.getString(R.string.app_moreappsbydeveloper_offline), ShadowToast.getTextOfLatestToast());
    }
}
