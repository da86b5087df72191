/*
 * Reports one reload; the gdtmob tests expect failure code 6 when no position id is set.
 */
package com.drateno.advert;

/**
 * Handed in by the mediation layer with each reload.
 */
public interface Yodo1ReloadCallback {
    void onReloadSuccess(String advertCode);

    void onReloadFailed(int code, int errorCode, String errorMsg, String advertCode);
}
