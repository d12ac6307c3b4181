/*
 * Drives the app through Robolectric the way the launcher and a user would. Each screen is opened
 * from the intent the previous screen recorded, not built directly. Every helper ends by running
 * the main looper, so posted work has finished before the caller asserts.
 */
package de.lanrotro.friendstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does and follows it from screen to screen. */
final class App {
    private App() {}

    /** The launcher's intent from the manifest, run to resumed. */
    static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest, so the tests always follow whichever activity is
        // the launcher.
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The screen that {@code from} started last, asserted to be {@code screen}, run to resumed. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // Takes the next recorded started intent, so each intent is consumed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Presses a dialog's button; its listener runs on the main thread. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the background work that {@code done} waits for has come back. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about ten seconds in all, idling the main looper each
        // round so runOnUiThread callbacks from worker threads get to execute.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
