// Stand-in for the Airpush SDK (no ad service here): a plain bar with the network's name that
// reports its load later on the main thread.
package com.vtqgtzxykh.htjgjxhiem102040;

import android.content.Context;
import android.widget.TextView;

import standin.StandInBanner;

public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        StandInBanner.dress(this, "Airpush banner", "#00695C");
    }

    public void setBannerType(String bannerType) {}

    public void setBannerAnimation(String bannerAnimation) {}

    public void showMRinInApp(boolean showInApp) {}

    public void setNewAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adListener.onAdLoadingListener();
        StandInBanner.later(adListener::onAdLoadedListener);
    }
}
