/*
 * Robolectric tests of how the ad manager picks and toggles banners and refreshes the ad priority.
 * Every test starts the launcher activity. The priority test also runs ConfigServer so the
 * download succeeds, while the retry test leaves it off so the download fails. The assertions read
 * the same "ad_prefs" file the app writes.
 */
package de.lanrotro.friendstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.banner3d.Banner3D;

import configserver.ConfigServer;

import de.lanrotro.friendstest.Helper.MyAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final SharedPreferences adPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("ad_prefs", 0);
    /**
     * This is taken when JUnit creates the test instance, just before the test runs; the time
     * checks allow two seconds of drift.
     */
    private final int now = (int) (System.currentTimeMillis() / 1000);

    @After
    public void stopServer() {
        ConfigServer.stop();
    }

    /** The banner view of the given class in the screen's banner slot. */
    private static View banner(Activity screen, Class<? extends View> network) {
        LinearLayout slot = screen.findViewById(R.id.llAdBanner);
        for (int i = 0; i < slot.getChildCount(); i++)
            if (network.isInstance(slot.getChildAt(i))) return slot.getChildAt(i);
        // Fails the test, rather than returning null, when no child of that class is in the slot.
        throw new AssertionError("no " + network.getSimpleName() + " in the banner slot");
    }

    private static AboutActivity openAbout(Activity main) {
        main.findViewById(R.id.ivButtonAbout).performClick();
        return App.follow(main, AboutActivity.class).get();
    }

    @Test
    public void hideAndShowBannerToggleTheSlotAndTheBannerThatWon() throws Exception {
        Activity main = App.start().get();
        MyAdManager adManager = ReflectionHelpers.getField(main, "myAdManager");
        View slot = main.findViewById(R.id.llAdBanner);

        adManager.hideBanner();
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(View.GONE, banner(main, AdView.class).getVisibility());

        adManager.showBanner();
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(View.VISIBLE, banner(main, AdView.class).getVisibility());
        // Showing the banners again restores only the one that won; the losing Banner3D stays
        // gone.
        assertEquals(View.GONE, banner(main, Banner3D.class).getVisibility());
    }

    @Test
    public void theServedPriorityPutsStartAppFirstOnTheNextScreen() throws Exception {
        ConfigServer.start();
        Activity main = App.start().get();
        App.await(() -> "1,0;2;1;1".equals(adPrefs.getString("adPriority", "")));
        // The update stamp marks the moment of the successful download.
        assertTrue(Math.abs(adPrefs.getInt("adPriorityUpdate", 0) - now) <= 2);

        AboutActivity about = openAbout(main);
        assertEquals(View.VISIBLE, banner(about, Banner3D.class).getVisibility());
        assertEquals(View.GONE, banner(about, AdView.class).getVisibility());
        // A single request means the about screen reused the freshly stored priority instead of
        // fetching it again.
        assertEquals(1, ConfigServer.requests.stream().filter("/adpriority.json"::equals).count());

        // without a stored priority the next screen falls back to the defaults: AdMob first
        adPrefs.edit().remove("adPriority").commit();
        about = openAbout(main);
        assertEquals(View.VISIBLE, banner(about, AdView.class).getVisibility());
        assertEquals(View.GONE, banner(about, Banner3D.class).getVisibility());
    }

    @Test
    public void aFailedRefreshRetriesAfterAMinute() throws Exception {
        App.start();
        // The success log starts with "adPriorityRefresh(" and the failure log with
        // "adPriorityRefresh:", so this waits for the failure only.
        App.await(() -> !ShadowLog.getLogsForTag("de.lanrotro.myadmanager").stream().noneMatch(log -> log.msg.startsWith("adPriorityRefresh:")));
        assertFalse(adPrefs.contains("adPriority"));
        // After a failure the stored stamp is a day (86400 s) in the past plus 60 s, so the test
        // expects the next attempt about a minute later.
        assertTrue(Math.abs(adPrefs.getInt("adPriorityUpdate", 0) - (now - 86400 + 60)) <= 2);
    }
}
