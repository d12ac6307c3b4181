// Stand-in for the StartApp SDK (no ad service here): a plain bar with the network's name that
// reports its ad later on the main thread; showBanner/hideBanner change its visibility.
package com.startapp.android.publish.banner.banner3d;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.startapp.android.publish.banner.BannerListener;

public class Banner3D extends TextView {
    public Banner3D(Context context, final BannerListener bannerListener) {
        super(context);
        setText("StartApp banner");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#6A1B9A"));
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                bannerListener.onReceiveAd(Banner3D.this);
            }
        });
    }

    public void showBanner() {
        setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
