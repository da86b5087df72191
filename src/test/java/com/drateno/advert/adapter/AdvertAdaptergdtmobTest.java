/*
 * Each test sets the Yodo1OnlineConfig singleton with config, makes a fresh adapter against a
 * Robolectric activity, then checks views under the content view and the ordered callbacks in the
 * shared Recorder. started() initializes the SDK with a throwaway Recorder, so its success never
 * appears in calls; the initSuccess lines in the expectations come from the ad-type inits. The
 * config is a singleton, so each test sets its own before making an adapter. The expected list is
 * read as one trace of every call the test makes, in order.
 */
package com.drateno.advert.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drateno.advert.AdvertInfoData;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent.AdvertType;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.qq.e.comm.managers.status.SDKStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the adapter as the mediation layer does: a real Activity, the online config handed in as
 * JSON, the ad SDK's stand-in from stubs/, and the callbacks recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertAdaptergdtmobTest {

    /**
     * The app id entry in the single-quoted form that config uses; org.json accepts single quotes,
     * so this can be spliced into any ad type's object.
     */
    private static final String APP = "'ad_gdtmob_app_id':'1100000001'";

    private Activity activity;
    private ViewGroup content;
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final Recorder calls = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    /** Hands in a config whose ad types each hold the given gdtmob settings, e.g. "'ad_gdtmob_video_id':'v'". */
    private static void config(String interstitial, String video, String banner, String splash) throws Exception {
        // Each argument becomes the body of that ad type's gdtmob object, so an empty string
        // leaves the type present but without ids; for example, config(APP, "", "", "") puts the
        // app id only under Platform_InterstitialAd.
        Yodo1OnlineConfig.getInstance().setConfig("{'Platform_SplashAdShowTime':'3','Platform_AdsRefreshInterval':'20',"
                + "'Platform_InterstitialAd':{'gdtmob':{" + interstitial + "}},'Platform_VideoAd':{'gdtmob':{" + video + "}},"
                + "'Platform_BannerAd':{'gdtmob':{" + banner + "}},'Platform_SplashAd':{'gdtmob':{" + splash + "}}}");
    }

    /** A new adapter whose SDK is initialized, as the mediation layer starts it. */
    private AdvertAdaptergdtmob started() {
        AdvertAdaptergdtmob adapter = new AdvertAdaptergdtmob();
        adapter.initSdk(activity, new Recorder());
        return adapter;
    }

    @Test
    public void reportsItsCodeVersionsAdTypesAndTheManifestsPermissions() throws Exception {
        AdvertAdaptergdtmob adapter = new AdvertAdaptergdtmob();
        assertEquals("gdtmob", adapter.getAdvertCode());
        assertEquals(SDKStatus.getIntegrationSDKVersion(), adapter.getSdkVersion());
        assertEquals(SDKStatus.getIntegrationSDKVersion(), adapter.getSDKVesion());

        AdvertInfoData data = adapter.getAdvertInfoData();
        assertEquals(SDKStatus.getIntegrationSDKVersion(), data.sdkVersion);
        assertEquals(adapter.getAdapterVersion(), data.adapterVersion);
        // adTypes must be every AdvertType in declaration order, and permissions exactly the
        // manifest's requested permissions in their order.
        assertArrayEquals(AdvertType.values(), data.adTypes);
        String[] requested = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertEquals(Arrays.asList(requested), Arrays.asList(data.permissions));
    }

    @Test
    public void initSdkTakesTheAppIdFromInterstitialThenVideoThenBanner() throws Exception {
        // Each config puts the app id under a single ad type; splash is the only one not searched,
        // so the last init fails with code 5, error 0.
        config(APP, "", "", "");
        new AdvertAdaptergdtmob().initSdk(activity, calls);
        config("", APP, "", "");
        new AdvertAdaptergdtmob().initSdk(activity, calls);
        config("", "", APP, "");
        new AdvertAdaptergdtmob().initSdk(activity, calls);
        config("", "", "", APP);
        new AdvertAdaptergdtmob().initSdk(activity, calls);
        calls.expect("initSuccess gdtmob", "initSuccess gdtmob", "initSuccess gdtmob",
                "initFailed 5 0 APP_ID is null gdtmob");
    }

    @Test
    public void unifiedInterstitialLoadsShowsAndClosesOnDestroy() throws Exception {
        config(APP + ",'ad_gdtmob_interstitial_id_v2':'i2'", "", "", "");
        AdvertAdaptergdtmob adapter = started();
        adapter.initInterstitialAd(activity, calls);
        adapter.reloadInterstitialAdvert(activity, calls);
        // Loaded becomes true on reload and false again after a show; after onDestroy, a show
        // reports error 3 instead of an event.
        assertTrue(adapter.interstitialAdvertIsLoaded(activity));
        adapter.showIntersititalAdvert(activity, calls);
        assertFalse(adapter.interstitialAdvertIsLoaded(activity));
        adapter.onDestroy(activity);
        adapter.showIntersititalAdvert(activity, calls);
        // event 4 is shown and event 0 is closed, per Yodo1AdCallback.
        calls.expect("initSuccess gdtmob", "reloadSuccess gdtmob", "event 4", "event 0", "error 3");
    }

    @Test
    public void nativeInterstitialShowsItsViewInAFullScreenContainer() throws Exception {
        config(APP + ",'ad_gdtmob_interstitial_id':'i1'", "", "", "");
        AdvertAdaptergdtmob adapter = started();
        adapter.initInterstitialAd(activity, calls);
        // Init alone adds a full-screen RelativeLayout as the last child of the content view; show
        // then puts the ad's view into it as its one child.
        View container = content.getChildAt(content.getChildCount() - 1);
        assertTrue(container instanceof RelativeLayout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);

        adapter.reloadInterstitialAdvert(activity, calls);
        adapter.showIntersititalAdvert(activity, calls);
        assertEquals(1, ((ViewGroup) container).getChildCount());

        AdvertAdaptergdtmob unloaded = started();
        unloaded.initInterstitialAd(activity, calls);
        // Showing without a reload gives error 3.
        unloaded.showIntersititalAdvert(activity, calls);

        // The mediation layer may show the ad from inside the reload-success callback.
        AdvertAdaptergdtmob showsOnReload = started();
        showsOnReload.initInterstitialAd(activity, calls);
        ViewGroup reloadContainer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // This Recorder overrides only reload success, so its reload line stays out of calls; the
        // show made from inside it adds the final event 4.
        showsOnReload.reloadInterstitialAdvert(activity, new Recorder() {
            @Override
            public void onReloadSuccess(String advertCode) {
                showsOnReload.showIntersititalAdvert(activity, calls);
            }
        });
        assertEquals(1, reloadContainer.getChildCount());
        // Passes only if the adapter marks the ad loaded before calling onReloadSuccess and not
        // after, since otherwise the show's reset would be overwritten.
        assertFalse(showsOnReload.interstitialAdvertIsLoaded(activity));
        calls.expect("initSuccess gdtmob", "reloadSuccess gdtmob", "event 4", "initSuccess gdtmob", "error 3",
                "initSuccess gdtmob", "event 4");
    }

    @Test
    public void literalNullNativeIdChoosesTheUnifiedInterstitial() throws Exception {
        // A native id of the text 'null' counts as absent, so the unified id i2 is used and no
        // container joins the content view.
        config(APP + ",'ad_gdtmob_interstitial_id':'null','ad_gdtmob_interstitial_id_v2':'i2'", "", "", "");
        int children = content.getChildCount();
        AdvertAdaptergdtmob adapter = started();
        adapter.initInterstitialAd(activity, calls);
        adapter.reloadInterstitialAdvert(activity, calls);
        adapter.showIntersititalAdvert(activity, calls);
        assertEquals(children, content.getChildCount());
        calls.expect("initSuccess gdtmob", "reloadSuccess gdtmob", "event 4");
    }

    @Test
    public void reloadsWithoutAPositionIdFailWithCode6() throws Exception {
        // The interstitial has only the 'null' native id and the video has no id, so neither
        // reload can load, and both fail with code 6.
        config(APP + ",'ad_gdtmob_interstitial_id':'null'", APP, "", "");
        AdvertAdaptergdtmob adapter = started();
        adapter.initInterstitialAd(activity, calls);
        adapter.reloadInterstitialAdvert(activity, calls);
        adapter.initVideoAd(activity, calls);
        adapter.reloadVideoAdvert(activity, calls);
        assertFalse(adapter.interstitialAdvertIsLoaded(activity));
        assertFalse(adapter.videoAdvertIsLoaded(activity));
        // Video init fails for the missing id, and its reload still reports its own failure.
        calls.expect("initSuccess gdtmob", "reloadFailed 6", "initFailed 5 0 VIDEO_ID is null gdtmob", "reloadFailed 6");
    }

    @Test
    public void rewardedVideoShowsOncePerLoadAndNotAfterItExpires() throws Exception {
        config(APP, APP + ",'ad_gdtmob_video_id':'v1'", "", "");
        AdvertAdaptergdtmob adapter = started();
        // A show before init and reload reports error 2, as does a second show of one load and a
        // show an hour after a reload.
        adapter.showVideoAdvert(activity, calls);
        adapter.initVideoAd(activity, calls);
        adapter.reloadVideoAdvert(activity, calls);
        assertTrue(adapter.videoAdvertIsLoaded(activity));
        adapter.showVideoAdvert(activity, calls);
        adapter.showVideoAdvert(activity, calls);
        adapter.reloadVideoAdvert(activity, calls);
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        adapter.showVideoAdvert(activity, calls);
        // One successful show yields event 4 shown, 5 rewarded and 0 closed.
        calls.expect("error 2", "initSuccess gdtmob", "reloadSuccess gdtmob", "event 4", "event 5", "event 0",
                "error 2", "reloadSuccess gdtmob", "error 2");
    }

    @Test
    public void splashShowsAndDismissesOrFailsWithoutItsId() throws Exception {
        config(APP, "", "", "'ad_gdtmob_splash_id':'s1'");
        int children = content.getChildCount();
        // With app and splash ids the splash shows and closes, and the content view has the same
        // child count afterwards.
        started().showSplashAdvert(activity, calls);
        assertEquals(children, content.getChildCount());
        config(APP, "", "", "");
        started().showSplashAdvert(activity, calls);
        config("", "", "", "'ad_gdtmob_splash_id':'s1'");
        // With no app id anywhere and no initSdk, this gives error 5, like the missing splash id.
        new AdvertAdaptergdtmob().showSplashAdvert(activity, calls);
        calls.expect("event 4", "event 0", "error 5", "error 5");
    }

    @Test
    public void bannerV2ShowsWhereItIsAlignedAndHidesAndRemoves() throws Exception {
        config(APP, "", "'ad_gdtmob_banner_id_v2':'b2'", "");
        AdvertAdaptergdtmob adapter = started();
        adapter.initBannerAd(activity, calls);
        assertTrue(adapter.hasLoadBanner());
        adapter.showBanner(activity, calls);
        View banner = content.getChildAt(content.getChildCount() - 1);
        // Without setBannerAlign the banner sits bottom centre, 0x51.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // 17 is left plus vertical centre; after hide detaches the banner, the next show puts the
        // same view back with Gravity.LEFT | Gravity.CENTER_VERTICAL, 0x13.
        adapter.setBannerAlign(activity, 1 | 16);
        adapter.hideBanner(activity);
        assertNull(banner.getParent());
        adapter.showBanner(activity, calls);
        assertSame(content, banner.getParent());
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        adapter.removeBanner(activity);
        assertNull(banner.getParent());
        // removeBanner detaches the view and clears hasLoadBanner.
        assertFalse(adapter.hasLoadBanner());
        calls.expect("initSuccess gdtmob", "event 4", "event 4");
    }

    @Test
    public void bannerV1OnlyInitsAndNoIdFails() throws Exception {
        // A v1 banner id is enough for init, but showBanner then reports error 0 instead of a
        // shown event; with no banner id, init fails with code 5.
        config(APP, "", "'ad_gdtmob_banner_id':'b1'", "");
        AdvertAdaptergdtmob adapter = started();
        adapter.initBannerAd(activity, calls);
        adapter.showBanner(activity, calls);
        config(APP, "", "", "");
        started().initBannerAd(activity, calls);
        calls.expect("initSuccess gdtmob", "error 0", "initFailed 5 0 BANNER ID is null gdtmob");
    }

    @Test
    public void videoPlayPolicyKeepsOneAndTwoAndResolvesZeroFromWifi() {
        // 1 and 2 pass through; any other value except 0 becomes 0, as 7 does.
        assertEquals(1, AdvertAdaptergdtmob.getVideoPlayPolicy(1, activity));
        assertEquals(2, AdvertAdaptergdtmob.getVideoPlayPolicy(2, activity));
        assertEquals(0, AdvertAdaptergdtmob.getVideoPlayPolicy(7, activity));

        // 0 is resolved from the WiFi network state: connected gives 1, disconnected gives 2.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, AdvertAdaptergdtmob.getVideoPlayPolicy(0, activity));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(2, AdvertAdaptergdtmob.getVideoPlayPolicy(0, activity));
    }

    @Test
    public void initDataAsyncLogsEachLayerConfigOfTheShippedLocalConfig() throws Exception {
        // initDataAsync works on another thread, so the test polls the log up to 100 times at 50
        // ms, about 5 seconds, before the final check.
        new AdvertAdaptergdtmob().initDataAsync(activity);
        String expected = "GDT initDataAsync Adapter:{\"advertCode\":\"gdtmob\"}";
        for (int i = 0; i < 100 && !logged(expected); i++) {
            Thread.sleep(50);
        }
        assertTrue(logged(expected));
    }

    private static boolean logged(String msg) {
        // Matches the whole message under the tag, including the tag's trailing space.
        return ShadowLog.getLogsForTag("[AdvertAdaptergdtmob] ").stream().anyMatch(item -> msg.equals(item.msg));
    }

    /** Records each callback as a short line: its kind and the arguments that tell it apart. */
    private static class Recorder implements Yodo1AdCallback, Yodo1AdInitializeCallback, Yodo1ReloadCallback {
        private final List<String> lines = new ArrayList<>();

        /**
         * Compares the whole ordered list, so a missing, extra or reordered callback fails the
         * test.
         */
        void expect(String... expected) {
            assertEquals(Arrays.asList(expected), lines);
        }

        @Override
        public void onEvent(int event, String advertCode) {
            lines.add("event " + event);
        }

        @Override
        public void onAdError(int code, String errorMsg, String advertCode) {
            // Errors, events and reload failures keep only the code; init failures keep every
            // argument, so the message text is checked too.
            lines.add("error " + code);
        }

        @Override
        public void onInitializeSuccess(String advertCode) {
            lines.add("initSuccess " + advertCode);
        }

        @Override
        public void onInitializeFailed(int code, int errorCode, String errorMsg, String advertCode) {
            lines.add("initFailed " + code + " " + errorCode + " " + errorMsg + " " + advertCode);
        }

        @Override
        public void onReloadSuccess(String advertCode) {
            lines.add("reloadSuccess " + advertCode);
        }

        @Override
        public void onReloadFailed(int code, int errorCode, String errorMsg, String advertCode) {
            lines.add("reloadFailed " + code);
        }
    }
}
