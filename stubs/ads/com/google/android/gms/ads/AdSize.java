// Stand-in for the AdMob SDK (no ad service here): the banner size MyAdManager asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height here, unlike AdMob's AdSize.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
