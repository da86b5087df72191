/*
 * run sets the config before making the adapter, because the adapter's init calls read their ids
 * from the Yodo1OnlineConfig singleton. Every adapter call goes through step, which prints a
 * header and turns a RuntimeException into a printed line, so later steps still run. Each ad type
 * gets its own Printer labelled with its kind, so every callback line shows which ad type it
 * belongs to. Banner steps are interleaved with printBannerPlace, so the output shows where the
 * view sits after each change.
 */
package com.drateno.advert.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drateno.advert.AdvertInfoData;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.adapter.AdvertAdaptergdtmob;
import com.drateno.onlineconfig.Yodo1OnlineConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Plays the mediation layer of an app: hands the online config to the SDK, creates the adapter and
 * drives each ad type from init through load to show, printing every answer. Robolectric is the
 * Android host, so this runs as a JUnit class; it asserts nothing. The config file is the system
 * property example.config (default example/online-config.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    /**
     * Created in run and kept in a field so printBannerPlace can reach its content view; every
     * adapter call receives this same activity.
     */
    private Activity activity;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, and so YLog's, to standard output, interleaving the SDK's
        // logs with the printed steps and callbacks.
        ShadowLog.stream = System.out;
        String configFile = System.getProperty("example.config", "example/online-config.json");
        System.out.println("online config: " + configFile);
        // Must come before the adapter is made, since the init steps read their ids from this
        // singleton. A missing file, or text that is not a JSON object, throws here and ends the
        // run before any step.
        Yodo1OnlineConfig.getInstance().setConfig(new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8));

        // setup() takes the activity through create, start and resume, so its content view exists
        // for banners and for printBannerPlace.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertAdaptergdtmob adapter = new AdvertAdaptergdtmob();

        step("onCreateApplication", () -> adapter.onCreateApplication(RuntimeEnvironment.getApplication()));
        step("onCreate", () -> adapter.onCreate(activity));
        step("initSdk", () -> adapter.initSdk(activity, new Printer("sdk")));

        // Each ad type follows init, reload, loaded check and show, so the show finds a loaded ad
        // if the reload succeeded.
        step("initInterstitialAd", () -> adapter.initInterstitialAd(activity, new Printer("interstitial")));
        step("reloadInterstitialAdvert", () -> adapter.reloadInterstitialAdvert(activity, new Printer("interstitial")));
        step("interstitialAdvertIsLoaded", () -> System.out.println("interstitialAdvertIsLoaded " + adapter.interstitialAdvertIsLoaded(activity)));
        step("showIntersititalAdvert", () -> adapter.showIntersititalAdvert(activity, new Printer("interstitial")));

        step("initVideoAd", () -> adapter.initVideoAd(activity, new Printer("video")));
        // initVideoAd reads the local config on a thread of its own.
        Thread.sleep(500);
        step("reloadVideoAdvert", () -> adapter.reloadVideoAdvert(activity, new Printer("video")));
        step("videoAdvertIsLoaded", () -> System.out.println("videoAdvertIsLoaded " + adapter.videoAdvertIsLoaded(activity)));
        step("showVideoAdvert", () -> adapter.showVideoAdvert(activity, new Printer("video")));

        step("initBannerAd", () -> adapter.initBannerAd(activity, new Printer("banner")));
        step("showBanner", () -> adapter.showBanner(activity, new Printer("banner")));
        // Printed before the align change, after hide and after the next show, so the output shows
        // whether hide detaches the view and what gravity the next show applies.
        printBannerPlace();
        // 9 is 1 (left) plus 8 (top) in Yodo1BannerAlign's bits.
        step("setBannerAlign 9 (top left)", () -> adapter.setBannerAlign(activity, 9));
        step("hideBanner", () -> adapter.hideBanner(activity));
        printBannerPlace();
        step("showBanner", () -> adapter.showBanner(activity, new Printer("banner")));
        printBannerPlace();
        step("hasLoadBanner", () -> System.out.println("hasLoadBanner " + adapter.hasLoadBanner()));
        step("removeBanner", () -> adapter.removeBanner(activity));

        step("showSplashAdvert", () -> adapter.showSplashAdvert(activity, new Printer("splash")));
        step("getAdvertInfoData", () -> {
            AdvertInfoData data = adapter.getAdvertInfoData();
            System.out.println("sdkVersion " + data.sdkVersion + ", adapterVersion " + data.adapterVersion
                    + ", adTypes " + Arrays.toString(data.adTypes) + ", permissions " + Arrays.toString(data.permissions));
        });
        step("onResume", () -> adapter.onResume(activity));
        step("onPause", () -> adapter.onPause(activity));
        step("onDestroy", () -> adapter.onDestroy(activity));
    }

    /**
     * Catches only RuntimeException, so a failing call prints a line and the next step still runs;
     * an Error still ends the whole run.
     */
    private static void step(String name, Runnable call) {
        System.out.println("== " + name);
        try {
            call.run();
        } catch (RuntimeException e) {
            System.out.println(name + " threw " + e);
        }
    }

    /** Prints where the banner sits in the content view, or that it is not there. */
    private void printBannerPlace() {
        // Only direct children are searched, so a banner nested inside another container reports
        // as not there.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // The first UnifiedBannerView found is reported; the cast below holds because a
            // FrameLayout gives its children FrameLayout.LayoutParams when they are added.
            if (child instanceof com.qq.e.ads.banner2.UnifiedBannerView) {
                int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
                // Prints the content view's resource name and the gravity in hex, for example 0x51
                // for Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (0x50 | 0x01).
                System.out.println("banner sits in " + activity.getResources().getResourceName(content.getId())
                        + " with gravity 0x" + Integer.toHexString(gravity));
                return;
            }
        }
        System.out.println("banner is not in the content view");
    }

    /** Prints each callback with its kind and all its arguments. */
    private static class Printer implements Yodo1AdCallback, Yodo1AdInitializeCallback, Yodo1ReloadCallback {
        private final String kind;

        Printer(String kind) {
            this.kind = kind;
        }

        @Override
        public void onEvent(int event, String advertCode) {
            System.out.println(kind + " onEvent " + event + " " + advertCode);
        }

        @Override
        public void onAdError(int code, String errorMsg, String advertCode) {
            System.out.println(kind + " onAdError " + code + " " + errorMsg + " " + advertCode);
        }

        @Override
        public void onInitializeSuccess(String advertCode) {
            System.out.println(kind + " onInitializeSuccess " + advertCode);
        }

        @Override
        public void onInitializeFailed(int code, int errorCode, String errorMsg, String advertCode) {
            System.out.println(kind + " onInitializeFailed " + code + " " + errorCode + " " + errorMsg + " " + advertCode);
        }

        @Override
        public void onReloadSuccess(String advertCode) {
            System.out.println(kind + " onReloadSuccess " + advertCode);
        }

        @Override
        public void onReloadFailed(int code, int errorCode, String errorMsg, String advertCode) {
            System.out.println(kind + " onReloadFailed " + code + " " + errorCode + " " + errorMsg + " " + advertCode);
        }
    }
}
