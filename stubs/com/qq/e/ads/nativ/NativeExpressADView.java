// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** A plain coloured block in place of the ad's content. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private ADSize adSize;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(300);
    }

    public void setAdSize(ADSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Reports success and exposure at once, while the real view reports exposure only once it is
     * shown on screen.
     */
    public void render() {
        if (destroyed) return;
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
