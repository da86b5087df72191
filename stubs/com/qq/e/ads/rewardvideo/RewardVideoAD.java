// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    /** How long a loaded ad may be shown. */
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    /** Whether the constructor took an app id, which must then be non-empty. */
    private final boolean appIdGiven;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.appIdGiven = false;
        this.appId = null;
        this.posId = posId;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appIdGiven = true;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError lack = appIdGiven ? GDTAdSdk.lack(appId, posId) : GDTAdSdk.lack(posId);
        if (lack != null) {
            listener.onError(lack);
            return;
        }
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
        listener.onADLoad();
        listener.onVideoCached();
    }

    /** Plays a loaded ad through to its reward and close. */
    public void showAD() {
        // Loaded means a nonzero expireTimestamp, and the expiry itself is never checked here. All
        // callbacks then run in one go, unlike the real SDK, which plays the video and reports
        // them as the user watches.
        if (expireTimestamp == 0 || shown) {
            listener.onError(new AdError(4014, "no ad is loaded to show"));
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(Collections.singletonMap("posId", (Object) posId));
        listener.onADClose();
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
