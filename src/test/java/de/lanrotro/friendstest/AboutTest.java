/*
 * Robolectric tests of the about screen. It shows its title image, text and banner, and asks for
 * an interstitial only after a delay. It does not ask if the screen is paused first. A per-call
 * spacing in seconds decides whether a recent showing blocks a new one. The interstitial request
 * is detected through log lines under the "MobileCore" tag.
 */
package de.lanrotro.friendstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lanrotro.friendstest.Helper.MyAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static boolean interstitialAsked() {
        return !ShadowLog.getLogsForTag("MobileCore").isEmpty();
    }

    /**
     * Reaches the about screen the way a user does, through the main menu's about button.
     */
    private static ActivityController<AboutActivity> open() throws Exception {
        Activity main = App.start().get();
        main.findViewById(R.id.ivButtonAbout).performClick();
        return App.follow(main, AboutActivity.class);
    }


    @Test
    public void aboutShowsItsTextAndAsksForTheInterstitialLater() throws Exception {
        AboutActivity about = open().get();
        assertNotNull(((ImageView) about.findViewById(R.id.ivTitle)).getDrawable());
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.tvAbout)).getText().toString());
        assertEquals(View.VISIBLE, ((LinearLayout) about.findViewById(R.id.llAdBanner)).getChildAt(0).getVisibility());
        assertFalse(interstitialAsked());

        // Polls for up to about ten seconds while running the main looper, so the delayed request
        // has time to arrive.
        App.await(AboutTest::interstitialAsked);
    }

    @Test
    public void noInterstitialWhenTheScreenWasLeftFirst() throws Exception {
        open().pause();
        // Waits 1.6 s in real time, then runs whatever the main looper has queued; a request still
        // pending would be logged at this point.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(interstitialAsked());
    }

    @Test
    public void aCustomSpacingHoldsTheInterstitialBackPastTheDefaultOne() throws Exception {
        AboutActivity about = open().get();
        MyAdManager adManager = ReflectionHelpers.getField(about, "myAdManager");
        int now = (int) (System.currentTimeMillis() / 1000);
        // Records a last showing 120 s ago, which falls between the two spacings tried below: 120
        // < 300 blocks the interstitial, and 120 >= 100 allows it.
        about.getSharedPreferences("ad_prefs", 0).edit().putInt("adLastShow_1", now - 120).commit();

        adManager.loadAd(MyAdManager.ADTYPE_INTERSTITIAL, -1, 300);
        assertFalse(interstitialAsked());
        adManager.loadAd(MyAdManager.ADTYPE_INTERSTITIAL, -1, 100);
        assertTrue(interstitialAsked());
    }
}
