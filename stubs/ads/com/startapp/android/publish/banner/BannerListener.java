// Stand-in for the StartApp SDK (no ad service here): the banner callbacks MyAdManager implements.
package com.startapp.android.publish.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View ad);
    void onFailedToReceiveAd(View ad);
    void onClick(View ad);
}
