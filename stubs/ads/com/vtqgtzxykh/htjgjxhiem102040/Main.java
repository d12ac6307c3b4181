// Stand-in for the Airpush SDK (no ad service here): fullscreen ads show nothing and log what
// they would show.
package com.vtqgtzxykh.htjgjxhiem102040;

import android.app.Activity;
import android.util.Log;

public class Main {
    public Main(Activity activity) {}

    public void startInterstitialAd(AdConfig.AdType adType) {
        Log.i("Airpush", "startInterstitialAd " + adType);
    }
}
