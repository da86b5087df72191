/*
 * Converts the align bits to android.view.Gravity and adds the view to the content FrameLayout at
 * wrap-content size; moving a banner is a remove followed by a fresh add.
 */
package com.drateno.advert.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places a banner view over the activity's content. The align value is a sum of bits: 1 left,
 * 2 horizontal centre, 4 right, 8 top, 16 vertical centre, 32 bottom.
 */
public class Yodo1BannerAlign {

    private static final int BANNER_ALIGN_LEFT = 1;
    private static final int BANNER_ALIGN_HORIZONTAL_CENTER = 2;
    private static final int BANNER_ALIGN_RIGHT = 4;
    private static final int BANNER_ALIGN_TOP = 8;
    private static final int BANNER_ALIGN_VERTICAL_CENTER = 16;
    private static final int BANNER_ALIGN_BOTTOM = 32;

    /**
     * Moves the view from any parent into the activity's content, wrapping its content, at the
     * place the align bits give.
     */
    public static void setYodo1BannerLayoutForSize(Activity activity, View view, int align) {
        // Removing first is required, because ViewGroup.addView throws IllegalStateException for a
        // view that already has a parent.
        removeYodo1BannerLayout(activity, view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity(align));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
    }

    /**
     * Takes the view out of its parent, if it has one.
     */
    public static void removeYodo1BannerLayout(Activity activity, View view) {
        // A null view, or one without a ViewGroup parent, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Each set bit ORs in its Gravity constant: 9 = 1 + 8 gives LEFT 0x03 | TOP 0x30 = 0x33, and 0
     * gives 0. Bits on one axis are combined as they are, so 1 | 2 yields 0x03, plain LEFT,
     * because CENTER_HORIZONTAL's bit 0x01 lies inside LEFT.
     */
    private static int gravity(int align) {
        int gravity = 0;
        if ((align & BANNER_ALIGN_LEFT) != 0) gravity |= Gravity.LEFT;
        if ((align & BANNER_ALIGN_HORIZONTAL_CENTER) != 0) gravity |= Gravity.CENTER_HORIZONTAL;
        if ((align & BANNER_ALIGN_RIGHT) != 0) gravity |= Gravity.RIGHT;
        if ((align & BANNER_ALIGN_TOP) != 0) gravity |= Gravity.TOP;
        if ((align & BANNER_ALIGN_VERTICAL_CENTER) != 0) gravity |= Gravity.CENTER_VERTICAL;
        if ((align & BANNER_ALIGN_BOTTOM) != 0) gravity |= Gravity.BOTTOM;
        return gravity;
    }
}
