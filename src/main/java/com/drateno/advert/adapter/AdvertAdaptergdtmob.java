/*
 * Connects one ad SDK's banner, interstitial, rewarded video and splash ads to the
 * AdapterAdvertBase contract. Placement IDs are read from online config, and the SDK objects are
 * built by the init methods, loaded by the reload methods and displayed by the show methods.
 * Listener objects held in fields turn SDK events into the callbacks stored in the base class and
 * set its loaded flags, which the is-loaded queries read back. Each init method has to run before
 * its matching reload or show, since those use the objects and static IDs that init stores.
 * Interstitials take one of two paths: a native express view in an overlay container, or a unified
 * full-screen ad, chosen by whether the first interstitial ID is usable.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.AdvertInfoData;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.banner.Yodo1BannerAlign;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the gdtmob channel. It reads placement IDs from online config and maps SDK listener
 * callbacks onto the Drateno callbacks and the loaded and initialized flags kept by
 * AdapterAdvertBase.
 */
public class AdvertAdaptergdtmob extends AdapterAdvertBase {

    private final static String TAG = "[AdvertAdaptergdtmob] ";
    /**
     * Returned by getAdvertCode, so it goes into every callback, and it is the channel key for
     * every online config lookup.
     */
    private static final String CHANNEL_CODE = "gdtmob";

    /**
     * initSdk looks this key up in the interstitial section first, then the video section, then
     * the banner section.
     */
    private static final String KEY_APP_ID = "ad_gdtmob_app_id";
    // Banner
    private static final String KEY_POS_ID_BANNER = "ad_gdtmob_banner_id";
    /**
     * initBannerAd tries this key before KEY_POS_ID_BANNER, so when both are configured the V2
     * banner wins.
     */
    private static final String KEY_POS_ID_BANNER_V2 = "ad_gdtmob_banner_id_v2";
    // Interstitial
    private static final String KEY_POS_ID_INTERSTITIAL = "ad_gdtmob_interstitial_id";
    /**
     * The ID under this key is used only when isNativeInterstitialAd is false, that is, when the
     * first interstitial ID is empty or the text "null".
     */
    private static final String KEY_POS_ID_INTERSTITIAL_V2 = "ad_gdtmob_interstitial_id_v2";
    // Video
    private static final String KEY_POS_ID_VIDEO = "ad_gdtmob_video_id";
    // Splash
    private static final String KEY_POS_ID_SPLASH = "ad_gdtmob_splash_id";

    /**
     * Full-screen overlay built by the native interstitial init and added to the activity's
     * content view; it holds the native view while shown and is hidden again when the ad closes.
     */
    private RelativeLayout container;
    /**
     * These IDs are static, so every instance shares them and each init call overwrites them.
     */
    private static String VIDEO_ID;
    private static String SPLASH_ID;
    private static String INTERSTITIAL_V2_ID;
    private static String INTERSTITIAL_ID;
    /**
     * Set only by initSdk; splash display and the rewarded video constructor in reloadVideoAdvert
     * read it, so initSdk should succeed first.
     */
    private static String APP_ID;

    /**
     * Chosen from screen orientation at interstitial init and reused for every later native load
     * and show, so rotating afterwards does not change it.
     */
    private ADSize adSize;
    /**
     * Passed unchanged to the banner layout helper in showBanner; setBannerAlign replaces this
     * starting value.
     */
    private int align = 34;
    /**
     * Milliseconds passed to SplashAD; it is recomputed from online config on every splash call.
     */
    private int fetchDelay = 3000;
    /**
     * Records which banner path initBannerAd took; showBanner, hideBanner and removeBanner touch
     * the banner view only when this is true, because the V1 path builds no view.
     */
    private boolean isUseBannerV2 = false;

    /**
     * Latest view delivered by onADLoaded; the previous view is destroyed when a new one replaces
     * it.
     */
    private NativeExpressADView nativeExpressAdView;
    /**
     * Created only on the non-native interstitial path; onDestroy sets it back to null, after
     * which show reports an error.
     */
    private UnifiedInterstitialAD interstitialAdV2;
    private RewardVideoAD rewardVideoAd;
    /**
     * Created at most once by initBannerAdV2 and set back to null by removeBanner.
     */
    private UnifiedBannerView unifiedBannerView;

    // 1: 总是自动播放, 0: 仅WiFi下自动播放, 2: 不自动播放
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        // Maps the policy input described above to the value handed to the SDK; inputs 1 and 2
        // pass through unchanged.
        if (videoPolicy == 1) {
            return 1;
        } else if (videoPolicy == 0) {
            // The WiFi-only case asks the connectivity service whether the WiFi network is
            // connected: connected gives 1, anything else gives 2. For example, a device on mobile
            // data only turns 0 into 2.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (networkInfo != null && networkInfo.isConnected()) ? 1 : 2;
        } else if (videoPolicy == 2) {
            return 2;
        } else {
            // Any other input, for example 7, yields 0.
            return 0;
        }
    }


    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    @Override
    public String getSDKVesion() {
        // Both version getters return the same SDK-reported string.
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getAdapterVersion() {
        // Fixed adapter version, also reported through getAdvertInfoData.
        return "4.420.1290.2";
    }

    @Override
    public void onCreateApplication(Application application) {
        // Multi-process support is switched on at application creation, before any activity-level
        // init creates ad objects.
        MultiProcessFlag.setMultiProcess(true);//开启多进程支持
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the unified interstitial field is reset to null here; the native and banner fields
        // keep their references after being destroyed.
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }

        if (interstitialAdV2 != null) {
            interstitialAdV2.close();
            interstitialAdV2.destroy();
            interstitialAdV2 = null;
        }

        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
    }

    @Override
    public void initSdk(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        // With no callback the method returns before doing anything, so the SDK is not initialized
        // either.
        if (initializeCallback == null) return;

        // Repeat calls report success at once. This lets showSplashAdvert call initSdk on every
        // splash without starting the SDK again.
        if (isInitialized()) {
            initializeCallback.onInitializeSuccess(getAdvertCode());
            return;
        }

        // 先以在线参数为准
        APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_APP_ID);
        // Fallback order: if the interstitial section has no app ID but the video section has one,
        // the video value is used and the banner section is never read.
        if (TextUtils.isEmpty(APP_ID)) {
            APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE, KEY_APP_ID);
        }
        if (TextUtils.isEmpty(APP_ID)) {
            APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, CHANNEL_CODE, KEY_APP_ID);
        }

        if (TextUtils.isEmpty(APP_ID)) {
            YLog.d(TAG, "Initialize sdk failure, APP_ID is null.");
            // The initialized flag stays false, so a later call tries the config lookups again.
            initializeCallback.onInitializeFailed(5, 0, "APP_ID is null", getAdvertCode());
            return;
        }

        YLog.d(TAG, "Initialize sdk successful, APP_ID: " + APP_ID);

        // The flag is set before the success callback, so code running inside the callback already
        // sees isInitialized as true.
        GDTAdSdk.init(activity, APP_ID);
        setInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    /**
     * Starts a new thread on each call to read local configs off the calling thread; initVideoAd
     * calls it after a successful init.
     */
    public void initDataAsync(Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                YLog.d(TAG,"initDataAsync getLocalConfigs.");
                getLocalConfigs(activity);
            }
        }).start();
    }

    /**
     * Parses the config string and logs each entry of its layerConfigs array. It stores nothing,
     * returns quietly on an empty string or a missing array, and logs JSON errors.
     */
    private void getLocalConfigs(Activity activity) {
        String originalData = ConfigReader.getConfig(activity);
        YLog.d(TAG,"initDataAsync getLocalConfigs.originalData:"+originalData);
        if(TextUtils.isEmpty(originalData)){
            return;
        }
        try {
            JSONObject jObjectData = new JSONObject(originalData);
            JSONArray  layerConfigs = jObjectData.optJSONArray("layerConfigs");
            if (layerConfigs == null) {
                return;
            }
            for (int i = 0; i < layerConfigs.length(); i++) {
                JSONObject adapter = layerConfigs.getJSONObject(i);
                YLog.d(TAG,"GDT initDataAsync Adapter:"+adapter);
            }
        } catch (JSONException e) {
            YLog.d(TAG, e);
        }
    }

    @Override
    public void initInterstitialAd(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        // This check comes before the callback check, so a repeated init call gets no callback at
        // all.
        if (isInterInitialized()) return;

        if (initializeCallback == null) return;

        INTERSTITIAL_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_POS_ID_INTERSTITIAL);

        INTERSTITIAL_V2_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_POS_ID_INTERSTITIAL_V2);

        // Init fails only when both IDs are empty; either one alone is enough to continue.
        if (TextUtils.isEmpty(INTERSTITIAL_ID) && TextUtils.isEmpty(INTERSTITIAL_V2_ID)) {
            YLog.d(TAG, "Initialize interstitial ad failure, INTERSTITIAL_ID and INTERSTITIAL_V2_ID is null");
            initializeCallback.onInitializeFailed(5, 0, "INTERSTITIAL_ID is null", getAdvertCode());
            return;
        }

        YLog.d(TAG, "Initialize interstitial ad successful, INTERSTITIAL_ID: " + INTERSTITIAL_ID + ", INTERSTITIAL_V2_ID: " + INTERSTITIAL_V2_ID);

        // Native path: builds a centered, full-size overlay and adds it to the activity content
        // view once per successful init.
        if (isNativeInterstitialAd()) {
            FrameLayout view = activity.findViewById(android.R.id.content);
            container = new RelativeLayout(activity);
            RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            container.setLayoutParams(containerLp);

            view.addView(container);

            // Portrait uses full width with auto height; landscape uses a fixed width of 340 with
            // auto height.
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                YLog.d(TAG, "initInterstitialAd native 竖屏广告");
                adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            } else {//横屏
                YLog.d(TAG, "initInterstitialAd native 横屏广告");
                adSize = new ADSize(340, ADSize.AUTO_HEIGHT);
            }
        } else {
            // Non-native path: the unified ad is built with the V2 ID and the listener field,
            // which turns its load and display events into callbacks. The media listener below
            // only logs.
            interstitialAdV2 = new UnifiedInterstitialAD(activity, INTERSTITIAL_V2_ID, adInterstitialV2Listener);
            interstitialAdV2.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {
                    YLog.d(TAG, "interstitialAdV2 onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    YLog.d(TAG, "interstitialAdV2 onVideoLoading");
                }

                @Override
                public void onVideoReady(long videoDuration) {
                    YLog.d(TAG, "interstitialAdV2 onVideoReady,l:" + videoDuration);
                }

                @Override
                public void onVideoStart() {
                    YLog.d(TAG, "interstitialAdV2 onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    YLog.d(TAG, "interstitialAdV2 onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    YLog.d(TAG, "interstitialAdV2 onVideoComplete");
                }

                @Override
                public void onVideoError(AdError adError) {
                    YLog.d(TAG, "interstitialAdV2 onVideoError.adError:" + adError);
                }

                @Override
                public void onVideoPageOpen() {
                    YLog.d(TAG, "interstitialAdV2 onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose() {
                    YLog.d(TAG, "interstitialAdV2 onVideoPageClose");
                }
            });

            // Video plays with sound, and getVideoPlayPolicy(1) always returns 1 here.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayMuted(false);//是否静音播放
            builder.setAutoPlayPolicy(getVideoPlayPolicy(1, activity));//自动播放策略
            interstitialAdV2.setVideoOption(builder.build());
            YLog.d(TAG, "interstitialAdV2.setVideoOption");
        }

        // The flag is set before the callback so a reload started from inside the callback sees
        // the interstitial as initialized.
        setInterInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());

    }

    private boolean isNativeInterstitialAd() {
        // For example, "123" selects the native path, while "" or the literal text "null" selects
        // the unified V2 path.
        return !TextUtils.isEmpty(INTERSTITIAL_ID) && !TextUtils.equals(INTERSTITIAL_ID, "null");
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // Reflects the flag that the interstitial listeners set and clear.
        return isInterLoaded();
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {
        YLog.d(TAG, "Show interstitial ad...");
        // The callback is stored first so that exposure, click and close events raised while
        // showing reach it through the listeners.
        setInterstitialCallback(callback);
        if(isNativeInterstitialAd()){
            // Native show: applies the stored size and a centered wrap-content layout, detaches
            // the view from any earlier parent, adds it to the overlay and renders it.
            if (nativeExpressAdView != null) {
                nativeExpressAdView.setAdSize(adSize);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                nativeExpressAdView.setLayoutParams(lp);
                removeViewFromParent(nativeExpressAdView);
                container.addView(nativeExpressAdView);
                nativeExpressAdView.render();
            } else {
                if (callback != null) {
                    callback.onAdError(3, "The AD has not been cached successfully, try again later.", getAdvertCode());
                }
            }
        }else{
            if (interstitialAdV2 != null) {
                interstitialAdV2.showFullScreenAD(activity);
            }else{
                if (callback != null) {
                    callback.onAdError(3, "The AD has not been cached successfully, try again later.", getAdvertCode());
                }
            }
        }

        // Cleared whatever the outcome, so every show needs another reload before isInterLoaded
        // reports true again.
        setInterLoaded(false);
    }

    /**
     * Needed because Android's addView throws IllegalStateException for a view that already has a
     * parent; a null view or null parent is ignored.
     */
    private void removeViewFromParent(View view) {
        if (view == null) return;
        ViewParent vp = view.getParent();
        if (vp == null) return;
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(view);
        }
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback) {
        YLog.d(TAG, "reloadInterstitialAdvert interstitial ad...");
        // The flag is cleared first so a consumed ad is not reported as loaded while the new
        // request is pending; the stored reload callback receives the listener's result.
        setInterLoaded(false);
        setReloadInterCallback(callback);

        if(isNativeInterstitialAd()){
            // A new request object is built on each reload with the stored size and ID, and it
            // asks for one ad. Its video option sets policy value 0 directly and mutes playback.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, INTERSTITIAL_ID, adInterstitialListener);
            nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
            nativeExpressAD.loadAD(1);
            YLog.d(TAG, "nativeExpressAD.loadAD(1)...");

        }else{
            // If init built no unified ad, nothing is requested and the reload callback is never
            // called.
            if (interstitialAdV2 != null) {
                interstitialAdV2.loadFullScreenAD();
                YLog.d(TAG, "interstitialAdV2.loadFullScreenAD...");
            }
        }

    }

    @Override
    public void initVideoAd(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        // Either condition returns without calling the callback.
        if (isVideoInitialized() || initializeCallback == null) {
            YLog.d(TAG, "rewardAd isVideoInitialized or initializeCallback is null.");
            return;
        }

        VIDEO_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE, KEY_POS_ID_VIDEO);

        if (TextUtils.isEmpty(VIDEO_ID)) {
            YLog.d(TAG, "Initialize rewarded video ad failure, VIDEO_ID is null");
            initializeCallback.onInitializeFailed(5, 0, "VIDEO_ID is null", getAdvertCode());
            return;
        }

        YLog.d(TAG, "Initialize rewarded video ad successful, VIDEO_ID: " + VIDEO_ID);

        // The reward ad is created but not loaded; loading waits for reloadVideoAdvert.
        rewardVideoAd = new RewardVideoAD(activity, VIDEO_ID, videoListener);
        setVideoInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
        // Reading local configs starts only after the success callback has run.
        initDataAsync(activity);
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1AdCallback callback) {
        setVideoCallback(callback);
        YLog.d(TAG, "Showing rewarded video ad...");
        // Error code 2 is reported when nothing is cached yet or no ad object exists.
        if (!isVideoLoaded() || rewardVideoAd == null) {
            callback.onAdError(2, "成功加载广告后再进行广告展示", getAdvertCode());
            return;
        }
        // An ad that was already shown clears the loaded flag, so the caller has to reload before
        // showing again.
        if (rewardVideoAd.hasShown()) {
            setVideoLoaded(false);
            callback.onAdError(2, "此条广告已经展示过，请再次请求广告后进行广告展示！", getAdvertCode());
            return;
        }

        // Keeps a one-second margin: with an expire value of 50000, the ad shows at 48999 and
        // errors at 49000.
        long delta = 1000;
        // 广告过期前（留出1秒余量）才展示
        if (SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - delta)) {
            rewardVideoAd.showAD();
        } else {
            callback.onAdError(2, "激励视频广告已过期，请再次请求广告后进行广告展示！", getAdvertCode());
        }

    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback reloadCallback) {
        setReloadVideoCallback(reloadCallback);

        YLog.d(TAG, "Loading rewarded video ad...");

        // Creates the ad only if initVideoAd did not, using the constructor that also takes the
        // app ID.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(activity, APP_ID, VIDEO_ID, videoListener);
        }
        // Stays false until the video listener's onVideoCached sets it.
        setVideoLoaded(false);
        rewardVideoAd.loadAD();
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isVideoLoaded();
    }

    @Override
    public void showSplashAdvert(final Activity activity, final Yodo1AdCallback callback) {
        // 检查Yodo1平台闪屏广告是否初始化
        initSdk(activity, new Yodo1AdInitializeCallback() {
            @Override
            public void onInitializeSuccess(String advertCode) {
                SPLASH_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, CHANNEL_CODE, KEY_POS_ID_SPLASH);
                if (TextUtils.isEmpty(SPLASH_ID)) {
                    YLog.d(TAG, "Initialize splash ad failure, SPLASH_ID is null");
                    callback.onAdError(5, "splash_id is null", getAdvertCode());
                    return;
                }

                // Show time is configured in seconds with "3" as default: "5" gives 5000 ms, and a
                // non-numeric value such as "abc" falls back to 3000.
                String delayTime = Yodo1OnlineConfig.getInstance().getConfigParam("Platform_SplashAdShowTime","3");
                try{
                    fetchDelay = Integer.parseInt(delayTime)*1000;
                }catch (NumberFormatException exception){
                    fetchDelay = 3000;
                    YLog.w("gdtmob fetchDelay exception, default data will be used");
                }

                YLog.d(TAG, "Showing splash ad...");
                // The splash is placed into the activity content view. The listener forwards
                // dismiss, present, click and no-ad events with fixed codes; tick, exposure and
                // loaded are only logged.
                final ViewGroup adContainer = activity.findViewById(android.R.id.content);
                SplashAD splashAD = new SplashAD(activity, adContainer, APP_ID, SPLASH_ID, new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        YLog.d(TAG, "SplashAD onADDismissed");
                        callback.onEvent(0, getAdvertCode());
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        YLog.d(TAG, "SplashAD onNoAD, errorCode: " + adError.getErrorCode() + ", errorMessage" + adError.getErrorMsg());
                        callback.onAdError(3, adError.getErrorMsg(), getAdvertCode());
                    }

                    @Override
                    public void onADPresent() {
                        YLog.d(TAG, "SplashAD onADPresent");
                        callback.onEvent(4, getAdvertCode());
                    }

                    @Override
                    public void onADClicked() {
                        YLog.d(TAG, "SplashAD onADClicked");
                        callback.onEvent(2, getAdvertCode());
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        YLog.d(TAG, "SplashAD onADTick, l: " + millisUntilFinished);
                    }

                    @Override
                    public void onADExposure() {
                        YLog.d(TAG, "SplashAD onADExposure");
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        YLog.d(TAG, "SplashAD onADLoaded, l: " + expireTimestamp);
                    }
                }, fetchDelay);
                // The SplashAD is not stored, so each call builds and fetches a new one.
                splashAD.fetchAndShowIn(adContainer);
            }

            @Override
            public void onInitializeFailed(int code, int errorCode, String errorMsg, String advertCode) {
                YLog.d(TAG, "SplashAD onInitializeFailed, adErrorMsg: " + errorMsg);
                // An initSdk failure is reported to the show callback with code 5 and the init
                // message.
                callback.onAdError(5, errorMsg, getAdvertCode());
            }
        });
    }

    @Override
    public void initBannerAd(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        if (isBannerInitialized()) return;

        if (initializeCallback == null) return;

        // Refresh interval from online config, default "15"; only the V2 banner view uses it.
        int refreshTime = Integer.parseInt(Yodo1OnlineConfig.getInstance().getConfigParam("Platform_AdsRefreshInterval","15"));

        // V2 is tried first; when both IDs exist, V2 is used and the V1 ID is never read.
        if (initBannerAdV2(activity, refreshTime)) {
            isUseBannerV2 = true;
            setBannerInitialized(true);
            initializeCallback.onInitializeSuccess(getAdvertCode());
            return;
        }
        if (initBannerAdV1(activity, refreshTime)) {
            isUseBannerV2 = false;
            setBannerInitialized(true);
            initializeCallback.onInitializeSuccess(getAdvertCode());
            return;
        }
        // Reached only when neither banner ID is configured.
        initializeCallback.onInitializeFailed(5, 0, "BANNER ID is null", getAdvertCode());
    }

    /**
     * Checks that a V1 ID is configured and logs it; it builds no view and starts no load.
     */
    private boolean initBannerAdV1(Activity activity, int refreshTime) {
        String bannerPosId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, CHANNEL_CODE, KEY_POS_ID_BANNER);
        if (TextUtils.isEmpty(bannerPosId)) {
            return false;
        }
        YLog.d(TAG, "Initialize banner ad successful, bannerPosId: " + bannerPosId);
        return true;
    }

    /**
     * Builds the V2 view once, sets its refresh interval and starts loading; the banner listener
     * sets the loaded flag when an ad arrives. The null guard keeps repeated calls from creating a
     * second view.
     */
    private boolean initBannerAdV2(Activity activity, int refreshTime) {
        String bannerPosId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, CHANNEL_CODE, KEY_POS_ID_BANNER_V2);
        if (TextUtils.isEmpty(bannerPosId)) {
            return false;
        }
        YLog.d(TAG, "Initialize banner(V2) ad successful, bannerPosId: " + bannerPosId);
        if (unifiedBannerView == null) {
            unifiedBannerView = new UnifiedBannerView(activity, bannerPosId, unifiedBannerAdListener);
            unifiedBannerView.setRefresh(refreshTime);
            unifiedBannerView.loadAD();
        }
        return true;
    }

    @Override
    public void showBanner(Activity activity, Yodo1AdCallback callback) {
        setBannerCallback(callback);

        // When loaded on the V2 path, the view is placed at the stored alignment before the event
        // is sent. The V1 path sends the event without placing anything. When not loaded, error
        // code 0 is sent with an empty message.
        if (isBannerLoaded()) {
            YLog.d(TAG, "Showing banner ad...");
            if (isUseBannerV2) {
                Yodo1BannerAlign.setYodo1BannerLayoutForSize(activity, unifiedBannerView, align);
            }
            callback.onEvent(4, getAdvertCode());
        } else {
            callback.onAdError(0, "", getAdvertCode());
        }
    }

    @Override
    public void removeBanner(Activity activity) {
        YLog.d(TAG, "Remove banner ad...");
        // The loaded flag is cleared; on the V2 path the view is also detached, destroyed and set
        // to null.
        setBannerLoaded(false);
        if (isUseBannerV2) {
            if (unifiedBannerView != null) {
                Yodo1BannerAlign.removeYodo1BannerLayout(activity, unifiedBannerView);
                unifiedBannerView.destroy();
                unifiedBannerView = null;
            }
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        YLog.d(TAG, "Hide banner ad...");
        // Only detaches the view: it stays alive and the loaded flag is unchanged, so showBanner
        // can place it again.
        if (isUseBannerV2) {
            if (unifiedBannerView != null) {
                Yodo1BannerAlign.removeYodo1BannerLayout(activity, unifiedBannerView);
            }
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int align) {
        // Only stored here; it takes effect at the next showBanner.
        this.align = align;
        YLog.d(TAG, "setBannerAlign align: " + align);
    }

    @Override
    public boolean hasLoadBanner() {
        return isBannerLoaded();
    }

    @Override
    public AdvertInfoData getAdvertInfoData() {
        // Reports the SDK and adapter versions, the four ad types this adapter handles, and the
        // permissions it lists.
        AdvertInfoData data = new AdvertInfoData();
        data.sdkVersion = getSdkVersion();
        data.adapterVersion = getAdapterVersion();
        data.adTypes = new Yodo1OnlineConfigAgent.AdvertType[]{
                Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd
        };
        data.permissions = new String[]{
                "android.permission.INTERNET",
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.REQUEST_INSTALL_PACKAGES"
        };
        return data;
    }

    /**
     * Native interstitial listener: turns load results into reload callbacks and display events
     * into interstitial callbacks.
     */
    private NativeExpressAD.NativeExpressADListener adInterstitialListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            YLog.d(TAG, "InterstitialAd onNoAD, errorCode: " + adError.getErrorCode() + ", errorMessage" + adError.getErrorMsg());
            // On no ad the flag is cleared and reload failure is reported with code 6 plus the
            // SDK's own error code and message.
            setInterLoaded(false);
            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadFailed(6, adError.getErrorCode(), adError.getErrorMsg(), getAdvertCode());
            }
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            YLog.d(TAG, "InterstitialAd onADLoaded, list size: " + (list == null ? 0 : list.size()));
            // An empty or null list returns without changing the flag or calling the reload
            // callback.
            if (list == null || list.size() == 0) {
                return;
            }

            // Sets the flag, destroys the previous view, makes the overlay visible and empties it,
            // because onADClosed hides it. Only the first view is kept, matching the single-ad
            // request in reload.
            setInterLoaded(true);

            if (nativeExpressAdView != null) {
                nativeExpressAdView.destroy();
            }

            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            nativeExpressAdView = list.get(0);

            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onRenderFail");
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onAdError(6, "Interstitial Ad onRenderFail", getAdvertCode());
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADExposure");
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADClicked");
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(2, getAdvertCode());
            }

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onAdClose");
            // On close the overlay is emptied and hidden so it no longer covers the activity; both
            // steps happen only when it has children.
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADCloseOverlay");
        }
    };

    /**
     * Unified interstitial listener: receiving an ad counts as loaded at once, and video caching
     * is only logged.
     */
    private UnifiedInterstitialADListener adInterstitialV2Listener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            YLog.d(TAG, "InterstitialAdV2 onADReceive");
            YLog.d(TAG, "InterstitialAdV2 interstitialADV@ id == " + INTERSTITIAL_V2_ID);

            setInterLoaded(true);
            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onVideoCached() {
            YLog.d(TAG, "InterstitialAdV2 onVideoCached");
        }

        @Override
        public void onNoAD(AdError adError) {
            YLog.d(TAG, "InterstitialAdV2 onNoAD, reason: "
                    + adError.getErrorCode() + " " + adError.getErrorMsg());
            setInterLoaded(false);
            if (getReloadInterCallback() != null) {
                // Unlike the native listener, this sends 0 in place of the SDK error code.
                getReloadInterCallback().onReloadFailed(6, 0, adError.getErrorMsg(), getAdvertCode());
            }
        }

        @Override
        public void onADOpened() {
            YLog.d(TAG, "InterstitialAdV2 onADOpened");
        }

        @Override
        public void onADExposure() {
            YLog.d(TAG, "InterstitialAdV2 onADExposure");
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADClicked() {
            YLog.d(TAG, "InterstitialAdV2 onADClicked");
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(2, getAdvertCode());
            }

        }

        @Override
        public void onADLeftApplication() {
            YLog.d(TAG, "InterstitialAdV2 onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            YLog.d(TAG, "InterstitialAdV2 onADClosed");
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onRenderSuccess() {
            YLog.d(TAG, "InterstitialAdV2 onRenderSuccess");
        }

        @Override
        public void onRenderFail() {
            YLog.d(TAG, "InterstitialAdV2 onRenderFail");
        }
    };

    /**
     * Rewarded video listener: the loaded flag is set only in onVideoCached, not onADLoad, so
     * videoAdvertIsLoaded turns true only after the video is cached.
     */
    private RewardVideoADListener videoListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            YLog.d(TAG, "RewardVideoAD onADLoad");
        }

        @Override
        public void onVideoCached() {
            setVideoLoaded(true);
            YLog.d(TAG, "RewardVideoAD onVideoCached");
            if (getReloadVideoCallback() != null) {
                getReloadVideoCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onADShow() {
            YLog.d(TAG, "RewardVideoAD onADShow");
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADExpose() {
            YLog.d(TAG, "RewardVideoAD onADExpose");
        }

        // The reward event goes to the show callback with code 5; the reward map is only logged.
        @Override
        public void onReward(Map<String, Object> map) {
            YLog.d(TAG, "RewardVideoAD onReward，map:" + map);
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(5, getAdvertCode());
            }
        }

        @Override
        public void onADClick() {
            YLog.d(TAG, "RewardVideoAD onADClick");
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onVideoComplete() {
            YLog.d(TAG, "RewardVideoAD onVideoComplete");
        }

        @Override
        public void onADClose() {
            // Closing clears the loaded flag, so the next show needs a reload first.
            setVideoLoaded(false);
            YLog.d(TAG, "RewardVideoAD onADClose");
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onError(AdError adError) {
            // A load or playback error clears the flag and reports reload failure with the SDK's
            // code and message.
            setVideoLoaded(false);
            YLog.d(TAG, "RewardVideoAD onError, errorCode: "
                    + adError.getErrorCode() + ", errorMessage: "
                    + adError.getErrorMsg());
            if (getReloadVideoCallback() != null) {
                getReloadVideoCallback().onReloadFailed(6,
                        adError.getErrorCode(), adError.getErrorMsg(), getAdvertCode());
            }

        }
    };

    /**
     * Banner V2 listener: the loaded flag follows received and no-ad events, and close and click
     * go to the stored banner callback.
     */
    private UnifiedBannerADListener unifiedBannerAdListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            YLog.d(TAG, "BannerAD V2 onNoAD, error code:" + adError.getErrorCode() + ", error message:" + adError.getErrorMsg());
            setBannerLoaded(false);
        }

        @Override
        public void onADReceive() {
            YLog.d(TAG, "BannerAD V2 onADReceiv");
            setBannerLoaded(true);
        }

        @Override
        public void onADExposure() {
            YLog.d(TAG, "BannerAD V2 onADExposure");
        }

        @Override
        public void onADClosed() {
            YLog.d(TAG, "BannerAD V2 onADClosed");
            if (getBannerCallback() != null) {
                getBannerCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onADClicked() {
            YLog.d(TAG, "BannerAD V2 onADClicked");
            if (getBannerCallback() != null) {
                getBannerCallback().onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onADLeftApplication() {
            YLog.d(TAG, "BannerAD V2 onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            YLog.d(TAG, "BannerAD V2 onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {
            YLog.d(TAG, "BannerAD V2 onADCloseOverlay");
        }
    };
}
