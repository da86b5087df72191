// Stand-in for the ad SDK (com.qq.e), which no registry here serves: it answers from its input, with no network.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    /**
     * Only stored here, while in the real SDK this puts it into multi-process mode.
     */
    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}
