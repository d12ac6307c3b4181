// Stand-in for the Airpush SDK (no ad service here): its settings, kept and not used.
package com.vtqgtzxykh.htjgjxhiem102040;

public class AdConfig {
    public enum AdType { interstitial, smartwall, video }

    public static void setAppId(int appId) {}

    public static void setApiKey(String apiKey) {}

    public static void setCachingEnabled(boolean cachingEnabled) {}

    public static void setPlacementId(int placementId) {}
}
