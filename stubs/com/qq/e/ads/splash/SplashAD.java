// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, ViewGroup adContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** Shows a plain full-size view in the container for the whole splash, then takes it away. */
    public void fetchAndShowIn(ViewGroup container) {
        AdError lack = GDTAdSdk.lack(appId, posId);
        if (lack != null) {
            listener.onNoAD(lack);
            return;
        }
        // The splash is added and removed in one call, and onADTick and onADClicked are never
        // sent, unlike the real SDK, which keeps the splash up for a countdown.
        View splash = new View(activity);
        splash.setBackgroundColor(Color.BLUE);
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADLoaded(SystemClock.elapsedRealtime() + fetchDelay);
        listener.onADPresent();
        listener.onADExposure();
        container.removeView(splash);
        listener.onADDismissed();
    }
}
