/*
 * advertCode is the code of the reporting adapter, as getAdvertCode returns it.
 */
package com.drateno.advert;

/**
 * Handed in by the mediation layer with each show: the ad's events (4 shown, 5 rewarded, 2 clicked,
 * 0 closed) and its errors.
 */
public interface Yodo1AdCallback {
    void onEvent(int event, String advertCode);

    void onAdError(int code, String errorMsg, String advertCode);
}
