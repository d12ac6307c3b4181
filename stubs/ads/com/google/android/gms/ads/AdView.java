// Stand-in for the AdMob SDK (no ad service here): a plain bar with the network's name that
// reports its load later on the main thread, as the real banner does.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener = new AdListener();

    public AdView(Context context) {
        super(context);
        setText("AdMob banner");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#2E7D32"));
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }
}
