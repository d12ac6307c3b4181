package de.lanrotro.friendstest.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;
import com.vtqgtzxykh.htjgjxhiem102040.AdConfig;
import com.vtqgtzxykh.htjgjxhiem102040.Main;

import de.lanrotro.friendstest.R;

import java.util.Timer;
import java.util.TimerTask;

////////////////////////////////////
// myAdManager
////////////////////////////////////

public class MyAdManager {

    ////////////////////////////////////
    // defines

    // misc
    private static final String APP_TAG = "de.lanrotro.myadmanager";

    // adNetworks id
    /**
     * Network ids are also indexes into isAdNetworksInit. In a priority list, -1 marks an empty
     * slot.
     */
    public static final int ADNETWORK_ADMOB = 0;
    public static final int ADNETWORK_STARTAPP = 1;
    public static final int ADNETWORK_MOBILCORE = 2;
    public static final int ADNETWORK_AIRPUSH = 3;

    // adNetworks priority lists default values
    // .. first list: Ad type / second list: Ad network priority
    private static final int[][] adNetworksDefault = new int[][]{
            new int[]{ADNETWORK_ADMOB, ADNETWORK_STARTAPP, -1, -1, -1, -1, -1, -1, -1, -1},
            new int[]{ADNETWORK_MOBILCORE, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            new int[]{ADNETWORK_STARTAPP, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            new int[]{ADNETWORK_STARTAPP, -1, -1, -1, -1, -1, -1, -1, -1, -1}
    };

    // adNetworks app id keys
    private static final String adAdmobUnitId = "YOUR_ADMOB_AD_UNIT_ID";
    private static final int adAirpushAppId = 0;
    private static final String adAirpushApiKey = "YOUR_AIRPUSH_API_KEY";
    private static final String adStartappKey = "YOUR_STARTAPP_APP_ID";
    private static final String adMobilcoreKey = "YOUR_MOBILECORE_DEV_HASH";
    // adNetworks priority update interval (seconds)
    private static final int refreshPriorityDelay = 60 * 60 * 24;

    // adTypes
    /**
     * Type ids index the rows of adNetworks, adTimeLimit, adShowDelay, adNetworkTypeShown and
     * isAdNetworksReceived. They also suffix the "adLastShow_" preference key.
     */
    public static final int ADTYPE_BANNER = 0;
    public static final int ADTYPE_INTERSTITIAL = 1;
    public static final int ADTYPE_APPWALL = 2;
    public static final int ADTYPE_VIDEO = 3;

    // adActions
    /**
     * Only LOADED, CACHED and FAILED change the received state in onAdAction. The other actions
     * are logged, and for banners they also trigger a showAd pass.
     */
    private static final int ADACTION_LOADED = 1;
    private static final int ADACTION_CACHED = 2; // Something being cached
    private static final int ADACTION_FAILED = 3;
    private static final int ADACTION_CLICKED = 4;
    private static final int ADACTION_CLOSED = 5;
    private static final int ADACTION_DISPLAYED = 6;
    private static final int ADACTION_DISMISSED = 7; // Close icon of the ad being clicked

    ////////////////////////////////////
    // enable gloabal switch
    private static boolean isActive = true;

    // adType minimum time (seconds) between two ads of this type
    private static final int adTimeLimit[] = new int[]{0, 60, 0, 60};

    // adType default delay (ms) before a delayed ad is shown
    private static final int adShowDelay[] = new int[]{0, 2500, 0, 2500};

    ////////////////////////////////////
    // some additional variables
    private final Integer timeNow = (int) (System.currentTimeMillis() / 1000);
    private Activity activity = null;
    private LinearLayout llAdBanner = null;
    private MyHelper myHelper = null;
    private boolean isVisible = false;

    ////////////////////////////////////
    // Admob

    // some global admob vars
    private AdRequest adAdmobAdRequest = null;
    private AdView adAdmobBanner = null;

    ////////////////////////////////////
    // Startapp

    // some global Startapp vars
    /**
     * startappAd stays null unless onCreate initialised Startapp for some enabled type. The
     * Startapp fullscreen cases in initAd call it without a null check.
     */
    private StartAppAd startappAd = null;
    private Banner3D adStartappBanner = null;

    ////////////////////////////////////
    // Airpush

    // some global airpush vars
    private Main airpushMain = null;
    private com.vtqgtzxykh.htjgjxhiem102040.AdView adAirpushBanner = null;

    ////////////////////////////////////
    // Ad priority / init / shown

    // set defaults values and holds the adNetworks priority
    // .. first list: Ad type / second list: Ad network priority
    private int[][] adNetworks = adNetworksDefault;

    // holds inits of adNetworks
    private boolean[] isAdNetworksInit = new boolean[]{false, false, false, false, false, false, false, false, false, false};

    // what types of ads to init
    public boolean[] initAdTypes = new boolean[]{false, false, false, false};

    // network shown for every type
    private int[] adNetworkTypeShown = new int[]{-1, -1, -1, -1};

    // holds received state for all adNetworks of all types
    // .. first list: Ad type / second list: Ad network priority
    private boolean[][] isAdNetworksReceived = new boolean[][]{
            new boolean[]{false, false, false, false, false, false, false, false, false, false},
            new boolean[]{false, false, false, false, false, false, false, false, false, false},
            new boolean[]{false, false, false, false, false, false, false, false, false, false},
            new boolean[]{false, false, false, false, false, false, false, false, false, false}
    };

    ////////////////////////////////////
    // public methods

    ////////////////////////////////////
    // MyAdManager(Activity)
    // What it does: Constructor
    // Parameters: Activity
    public MyAdManager(Activity activity) {

        Log.d(APP_TAG, "init");

        // store activity
        this.activity = activity;

        // MyHelper supplies the connectivity check. Both the last-show timestamp and the web
        // priority refresh depend on it.
        myHelper = new MyHelper(activity);

    }

    ////////////////////////////////////
    // onCreate()
    // What it does: override onCreate method of activity
    public void onCreate() {

        // initAdTypes must be set before this call, because only flagged types get their networks
        // initialised. The banner type must be flagged for llAdBanner to be looked up, and initAd
        // adds banner views to it without a null check.
        Log.d(APP_TAG, "onCreate");

        // global on / off switch
        if (isActive) {

            // read adPriority
            adNetworks = readAdPriority();

            // update adPriority list from config file on web
            refreshAdPriority();

            // loop through all adTypes
            for (int type = 0; type < initAdTypes.length; type++) {

                // check if ad type is set for init
                if (initAdTypes[type]) {

                    // init ad banner container
                    // .. only once
                    if (type == ADTYPE_BANNER && llAdBanner == null) {

                        // get banner linear layout
                        llAdBanner = activity.findViewById(R.id.llAdBanner);

                    }

                    // loop through all defined ad networks for this ad
                    for (int network = 0; network < adNetworks[type].length; network++) {

                        // check if ad network is enabled
                        if (adNetworks[type][network] >= 0) {

                            // init network specific stuff
                            switch (adNetworks[type][network]) {

                                ////////////////////////////////////
                                // AdMob
                                case ADNETWORK_ADMOB:

                                    // init adNetwork
                                    if (!isAdNetworksInit[adNetworks[type][network]]) {

                                        // isAdNetworksInit keeps each network initialised at most
                                        // once, even when it is listed for several types.
                                        Log.d(APP_TAG, "init admob");

                                        // set init status
                                        isAdNetworksInit[adNetworks[type][network]] = true;

                                        // init vars
                                        adAdmobAdRequest = new AdRequest.Builder()
                                                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                                .build();

                                    }
                                    break;

                                ////////////////////////////////////
                                // Startapp
                                case ADNETWORK_STARTAPP:

                                    // init adNetwork
                                    if (!isAdNetworksInit[adNetworks[type][network]]) {

                                        Log.d(APP_TAG, "init startapp");

                                        // set init status
                                        isAdNetworksInit[adNetworks[type][network]] = true;

                                        // init vars
                                        startappAd = new StartAppAd(activity);

                                        // init SDK with the app id
                                        StartAppSDK.init(activity, adStartappKey, true);

                                    }
                                    break;

                                ////////////////////////////////////
                                // Mobile Core
                                case ADNETWORK_MOBILCORE:

                                    // init adNetwork
                                    if (!isAdNetworksInit[adNetworks[type][network]]) {

                                        // MobileCore is initialised for the interstitial unit
                                        // only, which matches initAd handling only
                                        // ADTYPE_INTERSTITIAL for this network.
                                        Log.d(APP_TAG, "init mobilcore");

                                        // set init status
                                        isAdNetworksInit[adNetworks[type][network]] = true;

                                        // init vars
                                        MobileCore.init(activity, adMobilcoreKey, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);

                                    }
                                    break;

                                ////////////////////////////////////
                                // Airpush
                                case ADNETWORK_AIRPUSH:

                                    // init adNetwork
                                    if (!isAdNetworksInit[adNetworks[type][network]]) {

                                        Log.d(APP_TAG, "init airpush");

                                        // set init status
                                        isAdNetworksInit[adNetworks[type][network]] = true;

                                        // init vars
                                        AdConfig.setAppId(adAirpushAppId);
                                        AdConfig.setApiKey(adAirpushApiKey);
                                        AdConfig.setCachingEnabled(false);
                                        AdConfig.setPlacementId(0);

                                        // init airpush
                                        airpushMain = new Main(activity);

                                    }
                                    break;

                                ////////////////////////////////////
                                // default
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    ////////////////////////////////////
    // onResume()
    // What it does: override onResume method of activity
    public void onResume() {

        // isVisible is read when a delayed ad's timer fires, so a delay that ends while paused
        // shows nothing.
        Log.d(APP_TAG, "onResume");

        // we are visible
        isVisible = true;

        // start automatic ad loading
        if (startappAd != null)
            startappAd.onResume();

    }

    ////////////////////////////////////
    // onPause()
    // What it does: override onPause method of activity
    public void onPause() {

        Log.d(APP_TAG, "onPause");

        // we are not visibly
        isVisible = false;

        // kill automatic ad loading
        if (startappAd != null)
            startappAd.onPause();

    }

    ////////////////////////////////////
    // onStop()
    // What it does: override onStop method of activity
    public void onStop() {

        Log.d(APP_TAG, "onStop");

    }

    ////////////////////////////////////
    // onDestroy()
    // What it does: override onDestroy method of activity
    public void onDestroy() {

        Log.d(APP_TAG, "onDestroy");

    }

    ////////////////////////////////////
    // onSaveInstanceState(Bundle)
    // What it does: override onSaveInstanceState method of activity
    //  Needed by startapp
    // Parameters: Bundle
    public void onSaveInstanceState(Bundle outState) {

        Log.d(APP_TAG, "onSaveInstanceState");

        // save instance on activity state
        if (startappAd != null)
            startappAd.onSaveInstanceState(outState);

    }

    ////////////////////////////////////
    // onRestoreInstanceState(Bundle)
    // What it does: override onRestoreInstanceState method of activity
    //  Needed by startapp
    // Parameters: Bundle
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        Log.d(APP_TAG, "onRestoreInstanceState");

        // restore instance on activity state
        if (startappAd != null)
            startappAd.onRestoreInstanceState(savedInstanceState);

    }

    ////////////////////////////////////
    // loadAd(int)
    // What it does: loads an ad
    public void loadAd(int type) {

        // adDelay -1 loads right away, and adLimitTimer -1 falls back to the per-type adTimeLimit.
        loadAd(type, -1, -1);

    }

    public void loadAd(int type, int adDelay) {

        // adLimitTimer -1 means the per-type default spacing from adTimeLimit applies.
        loadAd(type, adDelay, -1);

    }

    ////////////////////////////////////
    // loadAd(int)
    // What it does: loads an ad
    public void loadAd(int type, int adDelay, int adLimitTimer) {

        // adDelay below 0 loads at once. 0 uses adShowDelay[type] in milliseconds, and a positive
        // value is used as given. adLimitTimer 0 disables spacing, and a value of 1 or more sets a
        // custom spacing in seconds.
        Log.d(APP_TAG, "loadAd(t=" + Integer.toString(type) + ")");

        // global on / off switch
        if (isActive) {

            // get shared preferences
            SharedPreferences prefs = activity.getSharedPreferences(
                    "ad_prefs",
                    Context.MODE_PRIVATE
            );

            // Both times are whole seconds. lastTime is 0 when this type was never recorded, so
            // the first check always passes.
            int thisTime = (int) (System.currentTimeMillis() / 1000);
            int lastTime = prefs.getInt("adLastShow_"+Integer.toString(type), 0);

            // don't show some ad types too often
            if (type == ADTYPE_BANNER || adLimitTimer == 0 || ((adLimitTimer >= 1 && lastTime + adLimitTimer <= thisTime) || (adLimitTimer < 0 && lastTime + adTimeLimit[type] <= thisTime))) {

                // loop through all defined ad networks for this ad
                for (int network = 0; network < adNetworks[type].length; network++) {

                    // don't show ad network twice
                    boolean alreadyLoaded = false;
                    // A network listed twice for one type is only loaded from its first slot.
                    for (int i = 0; i < network; i++)
                        if (adNetworks[type][network] == adNetworks[type][i])
                            alreadyLoaded = true;

                    // check if this ad network is activated
                    if (!alreadyLoaded && adNetworks[type][network] >= 0) {

                        // banners and undelayed ads are initialized right away
                        if (type == ADTYPE_BANNER || adDelay < 0) {

                            // initialize plugin for this ad
                            initAd(type, adNetworks[type][network]);

                        } else {

                            // store the time of this ad to limit the time between ads
                            if (myHelper != null && myHelper.isNetworkConnected()) {

                                // The last-show time is written only on the delayed path, and only
                                // while connected. It is written when the ad is scheduled, not
                                // when it appears, so an ad skipped later because the activity is
                                // hidden still starts the spacing.
                                SharedPreferences.Editor prefEditor = prefs.edit();
                                prefEditor.putInt("adLastShow_" + Integer.toString(type), thisTime);
                                prefEditor.apply();

                            }

                            // In order to show ad after some delay we have to use some kind of timer
                            // The slot index is copied into a final so the anonymous timer task
                            // can capture it.
                            final int thisNetwork = network;
                            // Each delayed ad gets its own Timer, cancelled once its task has run.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the timer's background thread, and the ad
                                    // SDK calls and view changes are posted back to the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {

                                            // The network is looked up from adNetworks when the
                                            // timer fires, not when it is scheduled.
                                            if (isVisible)
                                                initAd(type, adNetworks[type][thisNetwork]);

                                        }
                                    });
                                    timer.cancel();
                                }
                            }, adDelay == 0 ? adShowDelay[type] : adDelay);

                        }

                        // don't show ad more than once for fullscreen type
                        if (type != ADTYPE_BANNER) {

                            // Fullscreen types try only the first enabled, non-duplicate network.
                            // Banners fall through and load every listed network, and showAd later
                            // picks one to display.
                            break;

                        }
                    }
                }
            }
        }
    }

    ////////////////////////////////////
    // initAd(int, int)
    // What it does: init / loads an ad
    private void initAd(int type, int network) {

        // Banner views are created hidden and added to llAdBanner. Which one becomes visible is
        // decided by showAd once load callbacks arrive. Fullscreen types are requested and shown
        // directly.
        Log.d(APP_TAG, "initAd(t=" + Integer.toString(type) + "/n=" + network + ")");

        // global on / off switch
        if (isActive) {

            // initialize plugin for this ad
            switch (network) {

                ////////////////////////////////////
                // public const int ADNETWORK_ADMOB
                case ADNETWORK_ADMOB:

                    switch (type) {

                        ////////////////////////////////////
                        // public const int ADTYPE_BANNER
                        case ADTYPE_BANNER:

                            // init vars
                            adAdmobBanner = new AdView(activity);
                            // Every call creates a new AdView and adds it to the container. The
                            // field only refers to the newest one.
                            adAdmobBanner.setAdSize(AdSize.SMART_BANNER);
                            adAdmobBanner.setAdUnitId(adAdmobUnitId);

                            // add ad load listener
                            adAdmobBanner.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    onAdAction(type, network, ADACTION_LOADED);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    onAdAction(type, network, ADACTION_FAILED);
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    onAdAction(type, network, ADACTION_CLOSED);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    // An opened AdMob ad is reported as a click.
                                    onAdAction(type, network, ADACTION_CLICKED);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                }
                            });

                            // load ad
                            adAdmobBanner.loadAd(adAdmobAdRequest);

                            // hide ad for now
                            adAdmobBanner.setVisibility(View.GONE);

                            // add ad to container layout
                            llAdBanner.addView(adAdmobBanner);

                            break;

                        // default
                        default:
                            break;
                    }
                    break;

                ////////////////////////////////////
                // public const int ADNETWORK_STARTAPP
                case ADNETWORK_STARTAPP:

                    switch (type) {

                        ////////////////////////////////////
                        // public const int ADTYPE_BANNER
                        case ADTYPE_BANNER:

                            // init vars
                            adStartappBanner = new Banner3D(activity, new BannerListener() {
                                @Override
                                public void onReceiveAd(View ad) {
                                    onAdAction(type, network, ADACTION_LOADED);
                                }

                                @Override
                                public void onFailedToReceiveAd(View ad) {
                                    onAdAction(type, network, ADACTION_FAILED);
                                }

                                @Override
                                public void onClick(View ad) {
                                    onAdAction(type, network, ADACTION_CLICKED);
                                }
                            });

                            // The Startapp banner starts hidden like the others. It is toggled
                            // through its own show/hide calls, not setVisibility.
                            adStartappBanner.hideBanner();

                            // add ad to container layout
                            llAdBanner.addView(adStartappBanner);

                            break;

                        ////////////////////////////////////
                        // public const int ADTYPE_INTERSTITIAL
                        case ADTYPE_INTERSTITIAL:

                            // AUTOMATIC mode is loaded and showAd is called right after.
                            startappAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                            startappAd.showAd();

                            break;

                        ////////////////////////////////////
                        // public const int ADTYPE_APPWALL
                        case ADTYPE_APPWALL:

                            startappAd.loadAd(StartAppAd.AdMode.OFFERWALL);
                            startappAd.showAd();

                            break;

                        ////////////////////////////////////
                        // public const int ADTYPE_VIDEO
                        case ADTYPE_VIDEO:

                            startappAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
                            startappAd.showAd();

                            break;

                        // default
                        default:
                            break;
                    }
                    break;

                ////////////////////////////////////
                // public const int ADNETWORK_MOBILCORE
                case ADNETWORK_MOBILCORE:

                    switch (type) {

                        ////////////////////////////////////
                        // public const int ADTYPE_INTERSTITIAL
                        case ADTYPE_INTERSTITIAL:

                            // This is the only MobileCore ad type handled. Other types listed for
                            // this network do nothing.
                            MobileCore.showInterstitial(activity, null);

                            break;

                        // default
                        default:
                            break;
                    }
                    break;

                ////////////////////////////////////
                // public const int ADNETWORK_AIRPUSH
                case ADNETWORK_AIRPUSH:

                    switch (type) {

                        ////////////////////////////////////
                        // public const int ADTYPE_BANNER
                        case ADTYPE_BANNER:

                            // init banner ad
                            adAirpushBanner = new com.vtqgtzxykh.htjgjxhiem102040.AdView(activity);
                            adAirpushBanner.setBannerType("rich_media");
                            adAirpushBanner.setBannerAnimation("fade");
                            adAirpushBanner.showMRinInApp(false);

                            adAirpushBanner.setNewAdListener(new com.vtqgtzxykh.htjgjxhiem102040.AdListener() {
                                @Override
                                public void onAdLoadingListener() {
                                }

                                @Override
                                public void onAdLoadedListener() {
                                    onAdAction(type, network, ADACTION_LOADED);
                                }

                                @Override
                                public void onAdShowing() {
                                    // Showing is reported as loaded, so it also marks the slot as
                                    // received.
                                    onAdAction(type, network, ADACTION_LOADED);
                                }

                                @Override
                                public void onAdCached(AdConfig.AdType adType) {
                                    onAdAction(type, network, ADACTION_CACHED);
                                }

                                @Override
                                public void onIntegrationError(String errorMessage) {
                                    onAdAction(type, network, ADACTION_FAILED);
                                }

                                @Override
                                public void noAdListener() {
                                    onAdAction(type, network, ADACTION_FAILED);
                                }

                                @Override
                                public void onAdError(String errorMessage) {
                                    onAdAction(type, network, ADACTION_FAILED);
                                }

                                @Override
                                public void onAdClickedListener() {
                                    onAdAction(type, network, ADACTION_CLICKED);
                                }

                                @Override
                                public void onAdClosed() {
                                    onAdAction(type, network, ADACTION_CLOSED);
                                }

                                @Override
                                public void onAdExpandedListner() {
                                    onAdAction(type, network, ADACTION_DISPLAYED);
                                }

                                @Override
                                public void onCloseListener() {
                                    onAdAction(type, network, ADACTION_DISMISSED);
                                }
                            });
                            // Loading starts before the view is hidden and attached, and the
                            // listener above is already set to receive the result.
                            adAirpushBanner.loadAd();

                            // hide ad
                            adAirpushBanner.setVisibility(View.GONE);

                            // add ad to container
                            llAdBanner.addView(adAirpushBanner);

                            break;

                        ////////////////////////////////////
                        // public const int ADTYPE_INTERSTITIAL
                        case ADTYPE_INTERSTITIAL:

                            // airpushMain is non-null only if onCreate initialised Airpush for
                            // some type.
                            airpushMain.startInterstitialAd(AdConfig.AdType.interstitial);

                            break;

                        ////////////////////////////////////
                        // public const int ADTYPE_APPWALL
                        case ADTYPE_APPWALL:

                            airpushMain.startInterstitialAd(AdConfig.AdType.smartwall);

                            break;

                        ////////////////////////////////////
                        // public const int ADTYPE_VIDEO
                        case ADTYPE_VIDEO:

                            airpushMain.startInterstitialAd(AdConfig.AdType.video);

                            break;

                        // default
                        default:
                            break;
                    }
                    break;

                // default
                default:
                    break;
            }
        }
    }

    ////////////////////////////////////
    // onAdAction(int, int, int)
    // What it does: reaction on ad actions
    // Parameters:
    //  - type (banner, video or interstitial)
    //  - network (AdMob, Startapp, ...)
    //  - action (loaded, failed, clicked, ...)
    private void onAdAction(int type, int network, int action) {

        // A network can be listed in several slots of one type, so every matching slot is updated,
        // not just the first.
        Log.d(APP_TAG, "onAdAction(t=" + Integer.toString(type) + "/n=" + Integer.toString(network) + "/a=" + Integer.toString(action) + ")");

        // on action loaded or cached
        // set received state for this network
        if (action == ADACTION_LOADED || action == ADACTION_CACHED) {

            for (int slot = 0; slot < adNetworks[type].length; slot++) {

                if (adNetworks[type][slot] == network)
                    isAdNetworksReceived[type][slot] = true;

            }

        // on action failed
        // set no receive state for this network
        } else if (action == ADACTION_FAILED) {

            for (int slot = 0; slot < adNetworks[type].length; slot++) {

                if (adNetworks[type][slot] == network)
                    isAdNetworksReceived[type][slot] = false;

            }
        }

        // update ad if banner
        if (type == ADTYPE_BANNER) {

            // Only banner callbacks re-run the visibility choice. Fullscreen ads show themselves.
            showAd(type);

        }
    }

    ////////////////////////////////////
    // showAd(int)
    // What it does: shows / hides ads depending on adNetworks / adBanners priority
    // Compare similar method (with additional int for loops) for further details
    // Parameters:
    //  - type (banner, video or interstitial)
    private void showAd(int type) {

        showAd(type, 0);

    }

    ////////////////////////////////////
    // showAd(int)
    // What it does: shows / hides ads depending on adNetworks / adBanners priority
    // - Compares all banners with theire priority
    // - Dont show several ad banner at once
    // Parameters:
    //  - type (banner, video or interstitial)
    private void showAd(int type, int loop) {

        // The highest priority slot whose network has received an ad is chosen. If no slot has
        // received one, the previously shown network is kept.
        Log.d(APP_TAG, "showAd(t=" + Integer.toString(type) + ")");

        // currently were using banner for this
        if (type == ADTYPE_BANNER) {

            // currently shown network
            int lastNetworkShown = adNetworkTypeShown[type];

            // compare all priority slots to find the right one
            int visibleCounter = 0;
            // Slots are scanned in priority order and the first received one ends the scan.
            for (int slot = 0; slot < adNetworks[type].length; slot++) {

                // loop until we found the right one
                // cache received?
                if (isAdNetworksReceived[type][slot]) {

                    // last shown network differs from this one
                    if (lastNetworkShown != adNetworks[type][slot]) {

                        // log output
                        Log.d(APP_TAG, "showAd(t=" + Integer.toString(type) + "/n=" + Integer.toString(adNetworks[type][slot]) + ")");

                        // on change
                        adNetworkTypeShown[type] = adNetworks[type][slot];

                    }

                    break;

                }
            }

            // current network is ADNETWORK_ADMOB
            if (adNetworkTypeShown[type] == ADNETWORK_ADMOB) {

                // show this ad
                setBannerVisibility(ADNETWORK_ADMOB, true);

                // counter help to check if several ad is shown at once
                visibleCounter++;

            } else {

                // hide this ad
                setBannerVisibility(ADNETWORK_ADMOB, false);
            }

            // current network is ADNETWORK_STARTAPP
            if (adNetworkTypeShown[type] == ADNETWORK_STARTAPP) {

                // show this ad
                setBannerVisibility(ADNETWORK_STARTAPP, true);

                // counter help to check if several ad is shown at once
                visibleCounter++;

            } else {

                // hide this ad
                setBannerVisibility(ADNETWORK_STARTAPP, false);
            }

            // current network is ADNETWORK_MOBILCORE
            if (adNetworkTypeShown[type] == ADNETWORK_MOBILCORE) {

                // show this ad
                setBannerVisibility(ADNETWORK_MOBILCORE, true);

                // counter help to check if several ad is shown at once
                visibleCounter++;

            } else {

                // hide this ad
                setBannerVisibility(ADNETWORK_MOBILCORE, false);
            }

            // current network is ADNETWORK_AIRPUSH
            if (adNetworkTypeShown[type] == ADNETWORK_AIRPUSH) {

                // show this ad
                setBannerVisibility(ADNETWORK_AIRPUSH, true);

                // counter help to check if several ad is shown at once
                visibleCounter++;

            } else {

                // hide this ad
                setBannerVisibility(ADNETWORK_AIRPUSH, false);
            }

            // run method again if several banners might be shown at once
            if (loop <= 5 && visibleCounter >= 2) {
                showAd(type, loop + 1);
            }
        }
    }

    ////////////////////////////////////
    // showBanner()
    // What it does: shows ad banner container
    public void showBanner() {

        // only if container exists and is not visible yet
        if (llAdBanner != null && llAdBanner.getVisibility() != View.VISIBLE) {

            // The container is made visible before showAd runs, because setBannerVisibility does
            // nothing while the container is hidden.
            Log.d(APP_TAG, "showBanner()");

            if (isActive) {

                // show container
                llAdBanner.setVisibility(View.VISIBLE);

                // call show method to make sure theres an ad shown inside this container
                showAd(ADTYPE_BANNER);

            }
        }
    }

    ////////////////////////////////////
    // hideBanner()
    // What it does: hides ad banner container and the currently shown ad banner
    public void hideBanner() {

        // only if container exists and is visible
        if (llAdBanner != null && llAdBanner.getVisibility() == View.VISIBLE) {

            Log.d(APP_TAG, "hideBanner()");

            // The shown banner is hidden before the container. Reversing the two would make
            // setBannerVisibility return early and leave the banner view visible.
            if (isActive) {

                // hide currently shown banner ad
                setBannerVisibility(adNetworkTypeShown[ADTYPE_BANNER], false);

                // hide container
                llAdBanner.setVisibility(View.GONE);

            }
        }
    }

    ////////////////////////////////////
    // setBannerVisibility(int, boolean)
    // What it does: 'real' method to hide / show banner ads
    // Parameters:
    //  - int (ad network id (number))
    //  - boolean (hide / show - true = show)
    private void setBannerVisibility(int network, boolean show) {

        // only if ad banner container is visible
        if (llAdBanner.getVisibility() == View.VISIBLE) {

            // set visibility depending on ad network
            switch (network) {

                ////////////////////////////////////
                // AdMob
                // public const int ADNETWORK_ADMOB = 0;
                case ADNETWORK_ADMOB:

                    // init case depending
                    if (adAdmobBanner != null) {

                        // hide to show
                        if (show && adAdmobBanner.getVisibility() != View.VISIBLE) {

                            // Visibility is only changed on a real transition, so repeated showAd
                            // passes neither log nor touch the view again.
                            Log.d(APP_TAG, "setBannerVisibility(n=" + Integer.toString(network) + "/s=1)");

                            adAdmobBanner.setVisibility(View.VISIBLE);


                        // show to hide
                        } else if (!show && adAdmobBanner.getVisibility() == View.VISIBLE) {

                            Log.d(APP_TAG, "setBannerVisibility(n=" + Integer.toString(network) + "/s=0)");

                            adAdmobBanner.setVisibility(View.GONE);

                        }
                    }

                    break;

                ////////////////////////////////////
                // Startapp
                // public const int ADNETWORK_STARTAPP = 1;
                case ADNETWORK_STARTAPP:

                    // init case depending
                    if (adStartappBanner != null) {

                        // hide to show
                        if (show && adStartappBanner.getVisibility() != View.VISIBLE) {

                            Log.d(APP_TAG, "setBannerVisibility(n=" + Integer.toString(network) + "/s=1)");

                            // The visibility checks above still use getVisibility, but the change
                            // itself goes through the Startapp banner's own show/hide calls.
                            adStartappBanner.showBanner();

                        // show to hide
                        } else if (!show && adStartappBanner.getVisibility() == View.VISIBLE) {

                            Log.d(APP_TAG, "setBannerVisibility(n=" + Integer.toString(network) + "/s=0)");

                            adStartappBanner.hideBanner();

                        }
                    }

                    break;

                ////////////////////////////////////
                // Airpush
                // public const int ADNETWORK_AIRPUSH = 3;
                case ADNETWORK_AIRPUSH:

                    if (adAirpushBanner != null) {

                        // hide to show
                        if (show && adAirpushBanner.getVisibility() != View.VISIBLE) {

                            Log.d(APP_TAG, "setBannerVisibility(n=" + Integer.toString(network) + "/s=1)");

                            adAirpushBanner.setVisibility(View.VISIBLE);

                        // show to hide
                        } else if (!show && adAirpushBanner.getVisibility() == View.VISIBLE) {

                            Log.d(APP_TAG, "setBannerVisibility(n=" + Integer.toString(network) + "/s=0)");

                            adAirpushBanner.setVisibility(View.GONE);

                        }
                    }

                    break;

                ////////////////////////////////////
                // default
                default:
                    break;

            }
        }
    }

    ////////////////////////////////////
    // readAdPriority()
    // What it does: read adNetwork priority
    // Note: Shared Prefs string, types separated by ';', networks by ','
    private int[][] readAdPriority() {

        // init array to avoid null
        // .. with a copy, so that parsing leaves the defaults as they are
        int newArray[][] = new int[adNetworksDefault.length][];
        for (int type = 0; type < newArray.length; type++)
            newArray[type] = adNetworksDefault[type].clone();

        // global on / off switch
        if (isActive) {

            // get shared preferences
            SharedPreferences prefs = activity.getSharedPreferences(
                    "ad_prefs",
                    Context.MODE_PRIVATE
            );

            // store this value in a string
            String adPriorityString = prefs.getString("adPriority", "");
            // The stored format is types separated by ';' and networks by ','. For example
            // "0,1;2;1;1" sets the first two banner slots and the first slot of each other type.
            // Slots beyond the string keep their default values.
            Log.d(APP_TAG, "readAdPriority(" + adPriorityString + ")");

            // split by type (banner/interstitial)
            String[] adPriorityStringTypes = adPriorityString.split(";");

            // check for string length
            if (adPriorityString.length() >= 1) {

                // process ad priority for banners / init / video / appwall
                for (int type = 0; type < newArray.length; type++) {

                    // only if not empty
                    if (adPriorityStringTypes.length >= type + 1) {

                        // further split by parameters (0,1,2,...)
                        String[] adPriorityStringNetworks = adPriorityStringTypes[type].split(",");

                        // process / parse values
                        for (int n = 0; n < newArray[type].length; n++) {

                            // only if not empty
                            if (adPriorityStringNetworks.length >= n + 1) {

                                // A non-numeric entry becomes -1, an empty slot. An empty or
                                // missing preference leaves every default in place.
                                try {

                                    // convert to int
                                    newArray[type][n] = Integer.parseInt(adPriorityStringNetworks[n]);

                                } catch (NumberFormatException e) {

                                    // on error return no network
                                    newArray[type][n] = -1;

                                }
                            }
                        }
                    }
                }
            }

        }

        // return array
        return newArray;

    }

    ////////////////////////////////////
    // resetAdPriority()
    // What it does: reset adNetwork priority
    private void resetAdPriority() {

        // This writes the defaults in the same format readAdPriority parses, with all 10 slots per
        // type. The banner part starts "0,1,-1,-1,...".
        Log.d(APP_TAG, "resetAdPriority()");

        // get shared preferences
        SharedPreferences prefs = activity.getSharedPreferences(
                "ad_prefs",
                Context.MODE_PRIVATE
        );

        // init prefs editor
        SharedPreferences.Editor prefEditor = prefs.edit();

        // save to string
        String savePriority = "";

        // build priority string for every type of ad (banner/fullscreen)
        for (int adType = 0; adType < adNetworksDefault.length; adType++) {

            // type separator
            savePriority += adType != 0 ? ";" : "";

            // The first type and the first network of each type get no leading separator, so the
            // string has no empty fields.
            for (int adNetwork = 0; adNetwork < adNetworksDefault[adType].length; adNetwork++) {

                // network separator
                savePriority += adNetwork != 0 ? "," : "";

                // set values
                savePriority += Integer.toString(adNetworksDefault[adType][adNetwork]);

            }
        }

        // store ad priority
        prefEditor.putString("adPriority", savePriority);
        prefEditor.apply();

    }

    ////////////////////////////////////
    // refreshAdPriority()
    // What it does: refresh adNetwork priority
    private void refreshAdPriority() {

        // The update interval applies here, so at most one request is made per interval unless
        // skipUpdateInterval is set.
        refreshAdPriority(false);

    }

    ////////////////////////////////////
    // refreshAdPriority(boolean)
    // What it does: refresh adNetwork priority
    // parameters:
    //  - skip update interval (bool)
    private void refreshAdPriority(boolean skipUpdateInterval) {

        // global on / off switch
        if (isActive && myHelper != null && myHelper.isNetworkConnected()) {

            // get shared preferences
            SharedPreferences prefs = activity.getSharedPreferences(
                    "ad_prefs",
                    Context.MODE_PRIVATE
            );

            // timeNow was captured when this object was built, not at call time. A missing
            // timestamp reads as 0, so the first refresh on a connected device always runs.
            int prefsLastAdPriorityUpdate = prefs.getInt("adPriorityUpdate", 0);
            Log.d(APP_TAG, Integer.toString(prefsLastAdPriorityUpdate + refreshPriorityDelay)+"-"+timeNow);

            // only on web config time / skip variable
            if (prefsLastAdPriorityUpdate + refreshPriorityDelay <= timeNow || skipUpdateInterval) {

                Log.d(APP_TAG, "refreshAdPriority(" + (skipUpdateInterval ? "true" : "false") + ")");

                // init prefs editor
                SharedPreferences.Editor prefEditor = prefs.edit();

                // update time of update
                // stored so that the next try comes after a short delay instead of a full interval
                prefEditor.putInt("adPriorityUpdate", timeNow - refreshPriorityDelay + (prefsLastAdPriorityUpdate == 0 ? 60 : 60 * 15));
                prefEditor.apply();

                // request to web config file containing adNetworks priority list
                MyAdManagerPriorityRefresh myAdManagerPriorityRefresh = new MyAdManagerPriorityRefresh(activity);
                // The web config location comes from the app_adpriorityjson string resource.
                myAdManagerPriorityRefresh.doRequest(activity.getResources().getString(R.string.app_adpriorityjson));

            }
        }
    }

}
