/*
 * Robolectric tests of the launcher's main menu. They check bitmap sizes scaled from a
 * 1080-pixel-wide design, the banner slot, and start counting in "app_prefs". They also cover
 * touch feedback, the menu and button actions, the quit and rate dialogs, and how bitmaps are
 * freed when the screen is left and redrawn when it resumes. Native graphics mode lets pixel
 * colours be read back. Dialogs are found through ShadowAlertDialog, and started screens through
 * App.follow or the next started intent.
 */
package de.lanrotro.friendstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.banner3d.Banner3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
    /**
     * The five menu buttons, all drawn at the same size.
     */
    private static final int[] BUTTONS = {R.id.ivButtonStart, R.id.ivButtonMoreApps, R.id.ivButtonAbout, R.id.ivButtonRate, R.id.ivButtonExit};

    static Bitmap bitmapOf(Activity activity, int id) {
        // Assumes the ImageView holds a BitmapDrawable; a view without a drawable throws here.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Test
    public void menuShowsTitleButtonsAndTheBannerThatWon() throws Exception {
        Activity main = App.start().get();

        int width = main.getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with the screen width divided by 1080. At a width of 540, for example, the
        // scale is 0.5, so the title is 480 px wide and each button is 450 by 60.
        float scale = width / 1080f;
        assertEquals((int) (960 * scale), bitmapOf(main, R.id.ivTitle).getWidth());
        for (int button : BUTTONS) {
            assertEquals(width - (int) (180 * scale), bitmapOf(main, button).getWidth());
            assertEquals((int) (120 * scale), bitmapOf(main, button).getHeight());
        }
        LinearLayout banner = main.findViewById(R.id.llAdBanner);
        // Both banners are added to the slot, but only the first one, the AdView, is visible.
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        assertTrue(banner.getChildAt(1) instanceof Banner3D);
        assertEquals(View.GONE, banner.getChildAt(1).getVisibility());
    }

    @Test
    public void startsAreCountedAndTheFirstStartIsKept() throws Exception {
        App.start();
        assertEquals(1, appPrefs().getInt("appStartCounter", 0));
        // The first start stores a counter of 1 and the current time as the first start.
        assertTrue(Math.abs(appPrefs().getInt("appStartFirst", 0) - now()) <= 2);

        // Fixed values make it clear which stamp the second start keeps and which it overwrites.
        appPrefs().edit().putInt("appStartFirst", 1000).putInt("appStartLast", 2000).commit();
        App.start();
        assertEquals(2, appPrefs().getInt("appStartCounter", 0));
        // appStartFirst stays at 1000, while appStartLast moves to now.
        assertEquals(1000, appPrefs().getInt("appStartFirst", 0));
        assertTrue(Math.abs(appPrefs().getInt("appStartLast", 0) - now()) <= 2);
    }

    @Test
    public void touchRedrawsTheButtonPressedAndReleased() throws Exception {
        Activity main = App.start().get();
        ImageView start = main.findViewById(R.id.ivButtonStart);

        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Bitmap pressed = bitmapOf(main, R.id.ivButtonStart);
        // While the finger is down, the pixel at x 1, halfway down the button, shows the pressed
        // colour.
        assertEquals(Color.parseColor("#0187D1"), pressed.getPixel(1, pressed.getHeight() / 2));

        // A cancel ends the touch like a release and redraws the normal colour.
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Bitmap released = bitmapOf(main, R.id.ivButtonStart);
        assertEquals(Color.parseColor("#00579B"), released.getPixel(1, released.getHeight() / 2));
    }

    @Test
    public void startButtonOpensTheFriendsTest() throws Exception {
        Activity main = App.start().get();
        main.findViewById(R.id.ivButtonStart).performClick();
        App.follow(main, FriendsTestActivity.class);
    }

    @Test
    public void shareSendsTheAppLinkThroughAChooser() throws Exception {
        Activity main = App.start().get();
        shadowOf(main).clickMenuItem(R.id.menu_sharefriends);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.app_sharelink), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateButtonAndMenuOpenTheMarket() throws Exception {
        Activity main = App.start().get();
        main.findViewById(R.id.ivButtonRate).performClick();
        assertOpensMarket(main);
        shadowOf(main).clickMenuItem(R.id.menu_rateapp);
        // assertOpensMarket takes the next started intent, so the second check sees only the
        // menu's intent.
        assertOpensMarket(main);
    }

    private static void assertOpensMarket(Activity activity) {
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(activity.getString(R.string.app_marketlink), market.getDataString());
    }

    private static AlertDialog quitDialog(Activity main, boolean byBackKey) {
        // The back key and the exit button both lead to the same quit dialog.
        if (byBackKey) main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        else main.findViewById(R.id.ivButtonExit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_quitapp_morequestion), shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void quitDialogCancelStaysNoThanksQuits() throws Exception {
        Activity main = App.start().get();
        App.press(quitDialog(main, false), DialogInterface.BUTTON_NEGATIVE);
        // The negative button only closes the dialog, and the main screen keeps running.
        assertFalse(main.isFinishing());

        App.press(quitDialog(main, true), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        // The neutral button finishes the main screen without starting another one.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void quitDialogYesOpensMoreAppsAndQuits() throws Exception {
        Activity main = App.start().get();
        App.press(quitDialog(main, true), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        // The positive button finishes the main screen and also opens the more-apps screen.
        App.follow(main, MoreGamesActivity.class);
    }

    @Test
    public void tenthStartRemindsToRate() throws Exception {
        // With 9 stored, the launch raises the counter to 10, which brings up the rate dialog.
        appPrefs().edit().putInt("appStartCounter", 9).commit();
        Activity main = App.start().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_ratemarket_question), shadowOf(dialog).getMessage());
        App.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertOpensMarket(main);
    }

    @Test
    public void comingBackRedrawsTheRecycledBitmaps() throws Exception {
        ActivityController<? extends Activity> main = App.start();
        Bitmap before = bitmapOf(main.get(), R.id.ivButtonStart);

        main.get().findViewById(R.id.ivButtonAbout).performClick();
        main.pause();
        ActivityController<AboutActivity> about = App.follow(main.get(), AboutActivity.class);
        main.stop();
        // Stopping the menu recycles its bitmaps and removes them from the image views.
        assertTrue(before.isRecycled());
        assertNull(((ImageView) main.get().findViewById(R.id.ivButtonStart)).getDrawable());

        about.pause().stop().destroy();
        // Restarting draws fresh bitmaps instead of reusing the recycled ones.
        main.restart().resume();
        Bitmap after = bitmapOf(main.get(), R.id.ivButtonStart);
        assertNotSame(before, after);
        assertFalse(after.isRecycled());
    }
}
