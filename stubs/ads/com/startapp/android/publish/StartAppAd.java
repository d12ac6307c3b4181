// Stand-in for the StartApp SDK (no ad service here): fullscreen ads show nothing and log what
// they would show; lifecycle calls do nothing.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    public enum AdMode { AUTOMATIC, OFFERWALL, REWARDED_VIDEO }

    private AdMode adMode = AdMode.AUTOMATIC;

    public StartAppAd(Context context) {}

    public void loadAd(AdMode adMode) {
        this.adMode = adMode;
    }

    public void showAd() {
        Log.i("StartAppAd", "showAd " + adMode);
    }

    public void onResume() {}

    public void onPause() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}
}
