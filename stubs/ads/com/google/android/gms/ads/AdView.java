// Stand-in for the AdMob SDK (no ad service here): a plain bar with the network's name that
// reports its load later on the main thread, as the real banner does.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

import standin.StandInBanner;

public class AdView extends TextView {
    private AdListener adListener = new AdListener();

    public AdView(Context context) {
        super(context);
        StandInBanner.dress(this, "AdMob banner", "#2E7D32");
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Always reports onAdLoaded here, while the real AdMob banner calls onAdFailedToLoad when
        // no ad can be loaded.
        StandInBanner.later(adListener::onAdLoaded);
    }
}
