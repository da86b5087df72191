/*
 * Thin wrappers over android.util.Log; d takes the caller's tag, while w always logs under YLog.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * The SDK's log, written through android.util.Log.
 */
public class YLog {
    private static final String TAG = "YLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, Throwable throwable) {
        // The message is the throwable's toString, and the stack trace is passed along as well.
        Log.d(tag, String.valueOf(throwable), throwable);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
