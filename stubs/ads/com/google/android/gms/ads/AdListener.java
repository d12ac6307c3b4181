// Stand-in for the AdMob SDK (no ad service here): the callbacks MyAdManager overrides.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdClosed() {}
    public void onAdOpened() {}
    public void onAdLeftApplication() {}
}
