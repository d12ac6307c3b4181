/*
 * Launches the app with ConfigServer running, draws the first screen's whole window into a bitmap,
 * saves it as a PNG under target and prints the file's path. Native graphics mode is set so that
 * drawing produces real pixels.
 */
package de.lanrotro.friendstest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start (see README): runs the launcher activity with the config stand-in server and saves its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ConfigServer.start();
        try {
            Activity activity = App.start().get();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 does not change the pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + activity.getLocalClassName() + " written to " + png);
        } finally {
            // Stops the server even when launching or writing the file fails, so later tests start
            // without it.
            ConfigServer.stop();
        }
    }
}
