/*
 * Small network helpers. One asks the activity's connectivity service whether a network is
 * connected; the other downloads the whole body of a URL as a string, allowing 10 seconds each to
 * connect and to read.
 */
package de.lanrotro.friendstest.Helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

////////////////////////////////////
// myHelper
////////////////////////////////////

public class MyHelper {

    // timeout (ms) of web requests
    private static final int requestTimeout = 10000;

    /**
     * Only isNetworkConnected uses this field; readUrl is static and needs no instance.
     */
    private Activity activity = null;

    ////////////////////////////////////
    // MyHelper(Activity)
    // What it does: Constructor
    //  Built in field initialisers, before the activity has a context: it asks only when called
    // Parameters: Activity
    public MyHelper(Activity activity) {

        this.activity = activity;

    }

    ////////////////////////////////////
    // isNetworkConnected()
    // What it does: whether the device has a connected network
    public boolean isNetworkConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the result is null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();

    }

    ////////////////////////////////////
    // readUrl(String)
    // What it does: reads a web file as text; call it off the main thread
    // Parameters: url
    public static String readUrl(String url) throws IOException {

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(requestTimeout);
        connection.setReadTimeout(requestTimeout);

        // an answer other than 2xx throws here
        try (InputStream in = connection.getInputStream()) {

            // The delimiter "\\A" matches only at the start of the input, so the single token is
            // the whole body; an empty body has no token and yields "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";

        } finally {

            // This runs after the try block has closed the stream, and it also runs when reading
            // throws.
            connection.disconnect();

        }
    }

}
