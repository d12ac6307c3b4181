// Stand-in for the Airpush SDK (no ad service here): the banner callbacks MyAdManager implements.
package com.vtqgtzxykh.htjgjxhiem102040;

public interface AdListener {
    void onAdLoadingListener();
    void onAdLoadedListener();
    void onAdShowing();
    void onAdCached(AdConfig.AdType adType);
    void onIntegrationError(String errorMessage);
    void noAdListener();
    void onAdError(String errorMessage);
    void onAdClickedListener();
    void onAdClosed();
    void onAdExpandedListner();
    void onCloseListener();
}
