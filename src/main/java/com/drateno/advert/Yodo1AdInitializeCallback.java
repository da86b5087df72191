/*
 * code and errorCode travel separately; the gdtmob tests expect 5 and 0 with a missing-id message.
 */
package com.drateno.advert;

/**
 * Handed in by the mediation layer with each init.
 */
public interface Yodo1AdInitializeCallback {
    void onInitializeSuccess(String advertCode);

    void onInitializeFailed(int code, int errorCode, String errorMsg, String advertCode);
}
