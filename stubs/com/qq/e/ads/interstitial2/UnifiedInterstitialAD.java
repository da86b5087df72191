// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * Calls back before returning, while the real SDK calls back later; the video option and media
     * listener are never used here.
     */
    public void loadFullScreenAD() {
        if (destroyed) return;
        AdError lack = GDTAdSdk.lack(posId);
        if (lack != null) {
            loaded = false;
            listener.onNoAD(lack);
            return;
        }
        loaded = true;
        listener.onADReceive();
        listener.onVideoCached();
    }

    /** Shows a loaded ad; an ad that is not loaded shows nothing. */
    public void showFullScreenAD(Activity activity) {
        if (destroyed || !loaded) return;
        loaded = false;
        shown = true;
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (destroyed || !shown) return;
        shown = false;
        listener.onADClosed();
    }

    public void destroy() {
        destroyed = true;
    }
}
