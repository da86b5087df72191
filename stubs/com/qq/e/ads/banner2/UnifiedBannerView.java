// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/** A plain coloured strip in place of the banner's content. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.DKGRAY);
        setMinimumWidth(320);
        setMinimumHeight(50);
    }

    /**
     * Kept but never read, so this stub does not refresh, unlike the real banner, which reloads at
     * this interval.
     */
    public void setRefresh(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public void loadAD() {
        if (destroyed) return;
        AdError lack = GDTAdSdk.lack(posId);
        if (lack != null) {
            listener.onNoAD(lack);
        } else {
            listener.onADReceive();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
