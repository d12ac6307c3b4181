// Stand-in for the StartApp SDK (no ad service here): a plain bar with the network's name that
// reports its ad later on the main thread; showBanner/hideBanner change its visibility.
package com.startapp.android.publish.banner.banner3d;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.startapp.android.publish.banner.BannerListener;

import standin.StandInBanner;

public class Banner3D extends TextView {
    public Banner3D(Context context, BannerListener bannerListener) {
        super(context);
        StandInBanner.dress(this, "StartApp banner", "#6A1B9A");
        // Never calls onFailedToReceiveAd, which the StartApp banner calls when no ad arrives.
        StandInBanner.later(() -> bannerListener.onReceiveAd(this));
    }

    public void showBanner() {
        setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
