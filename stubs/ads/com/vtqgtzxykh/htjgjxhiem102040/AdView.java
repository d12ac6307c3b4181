// Stand-in for the Airpush SDK (no ad service here): a plain bar with the network's name that
// reports its load later on the main thread.
package com.vtqgtzxykh.htjgjxhiem102040;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Airpush banner");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.parseColor("#FFD54F"));
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
    }

    public void setBannerType(String bannerType) {}

    public void setBannerAnimation(String bannerAnimation) {}

    public void showMRinInApp(boolean showInApp) {}

    public void setNewAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adListener.onAdLoadingListener();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                adListener.onAdLoadedListener();
            }
        });
    }
}
