// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /**
     * Returns a fixed string, while the real SDK reports the version actually linked in.
     */
    public static String getIntegrationSDKVersion() {
        return "4.420.1290";
    }
}
