/*
 * A subclass implements the abstract calls for one network and records its progress through the
 * setters. The base adds no logic, so each flag and callback holds whatever was last set: false or
 * null until then. One callback field is kept per ad type, so a later show or reload replaces the
 * earlier callback, and the SDK's listeners reach only the newest one. Nothing here synchronizes
 * the fields.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

/**
 * The base of every ad-network adapter that the mediation layer drives. It keeps the initialized
 * and loaded flags of the SDK and of each ad type, and the callbacks of the latest show and reload,
 * which the SDK's listeners report to.
 */
public abstract class AdapterAdvertBase {

    /**
     * Whether the SDK itself started; this is separate from the per-type flags below, which each
     * start false.
     */
    private boolean initialized;
    private boolean interInitialized;
    /**
     * Loaded is distinct from initialized: an ad type can be initialized yet have nothing loaded
     * to show.
     */
    private boolean interLoaded;
    private boolean videoInitialized;
    private boolean videoLoaded;
    private boolean bannerInitialized;
    private boolean bannerLoaded;

    /**
     * Reload callbacks exist only for interstitial and video; banners have just a show callback.
     */
    private Yodo1AdCallback interstitialCallback;
    private Yodo1ReloadCallback reloadInterCallback;
    private Yodo1AdCallback videoCallback;
    private Yodo1ReloadCallback reloadVideoCallback;
    private Yodo1AdCallback bannerCallback;

    /**
     * The channel code passed back as advertCode in every callback and used as the channel key
     * under each ad type in the online config, for example gdtmob.
     */
    public abstract String getAdvertCode();

    /**
     * The two version getters stand side by side; the test expects both to return the same SDK
     * version for the gdtmob adapter.
     */
    public abstract String getSDKVesion();

    public abstract String getSdkVersion();

    public abstract String getAdapterVersion();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * Reports through the callback, not a return value; the tests show a failure as code 5, error
     * 0 and a message naming the missing id.
     */
    public abstract void initSdk(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    /**
     * The tests expect true only between a successful reload and the next show.
     */
    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    public abstract void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract void initVideoAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void showVideoAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback reloadCallback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);

    /**
     * The tests call it with no init or reload step first, and the one call yields both the shown
     * and the closed events.
     */
    public abstract void showSplashAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void initBannerAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void showBanner(Activity activity, Yodo1AdCallback callback);

    public abstract void removeBanner(Activity activity);

    public abstract void hideBanner(Activity activity);

    /**
     * In the tests, 1 | 16 = 17 gives left and vertical centre on the next showBanner.
     */
    public abstract void setBannerAlign(Activity activity, int align);

    /**
     * Takes no activity; the test expects true right after a v2 banner init and false after
     * removeBanner.
     */
    public abstract boolean hasLoadBanner();

    public abstract AdvertInfoData getAdvertInfoData();

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInterInitialized() {
        return interInitialized;
    }

    public void setInterInitialized(boolean interInitialized) {
        this.interInitialized = interInitialized;
    }

    public boolean isInterLoaded() {
        return interLoaded;
    }

    public void setInterLoaded(boolean interLoaded) {
        this.interLoaded = interLoaded;
    }

    public boolean isVideoInitialized() {
        return videoInitialized;
    }

    public void setVideoInitialized(boolean videoInitialized) {
        this.videoInitialized = videoInitialized;
    }

    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    public void setVideoLoaded(boolean videoLoaded) {
        this.videoLoaded = videoLoaded;
    }

    public boolean isBannerInitialized() {
        return bannerInitialized;
    }

    public void setBannerInitialized(boolean bannerInitialized) {
        this.bannerInitialized = bannerInitialized;
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    public void setBannerLoaded(boolean bannerLoaded) {
        this.bannerLoaded = bannerLoaded;
    }

    public Yodo1AdCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    public void setInterstitialCallback(Yodo1AdCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    public Yodo1ReloadCallback getReloadInterCallback() {
        return reloadInterCallback;
    }

    public void setReloadInterCallback(Yodo1ReloadCallback reloadInterCallback) {
        this.reloadInterCallback = reloadInterCallback;
    }

    public Yodo1AdCallback getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(Yodo1AdCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public Yodo1ReloadCallback getReloadVideoCallback() {
        return reloadVideoCallback;
    }

    public void setReloadVideoCallback(Yodo1ReloadCallback reloadVideoCallback) {
        this.reloadVideoCallback = reloadVideoCallback;
    }

    public Yodo1AdCallback getBannerCallback() {
        return bannerCallback;
    }

    public void setBannerCallback(Yodo1AdCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }
}
