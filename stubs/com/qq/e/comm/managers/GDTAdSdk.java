// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** What a load with this position id lacks, or null when it can fill. */
    public static AdError lack(String posId) {
        // lack exists only in this stub; the real GDTAdSdk has no such method.
        return lack(appId, posId);
    }

    /** As lack(posId), for an ad whose constructor was given an app id as well. */
    public static AdError lack(String givenAppId, String posId) {
        if (TextUtils.isEmpty(appId)) return new AdError(2003, "SDK is not initialized with an app id");
        if (TextUtils.isEmpty(givenAppId)) return new AdError(2003, "app id is empty");
        if (TextUtils.isEmpty(posId)) return new AdError(4001, "position id is empty");
        return null;
    }
}
