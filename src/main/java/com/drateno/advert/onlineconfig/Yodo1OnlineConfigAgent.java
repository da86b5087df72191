/*
 * Looks up one setting by three keys (ad type, channel, key) and turns every miss into an empty
 * string.
 */
package com.drateno.advert.onlineconfig;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad networks' settings from the online config: under each ad type's name an object
 * keyed by channel code, holding that channel's ids.
 */
public class Yodo1OnlineConfigAgent {

    public enum AdvertType {
        Platform_BannerAd,
        Platform_InterstitialAd,
        Platform_VideoAd,
        Platform_SplashAd
    }

    /**
     * The value of key for the channel advertCode under the ad type, or "" when any level is
     * missing.
     */
    public static String getKeyConfigParam(AdvertType type, String advertCode, String key) {
        // The "" default makes the JSONObject constructor throw when the ad type is absent, which
        // lands in the catch; a type value that is not an object does the same.
        String typeConfig = Yodo1OnlineConfig.getInstance().getConfigParam(type.name(), "");
        try {
            JSONObject channel = new JSONObject(typeConfig).optJSONObject(advertCode);
            // Example: {'Platform_VideoAd':{'gdtmob':{'ad_gdtmob_video_id':'v1'}}} with
            // Platform_VideoAd, gdtmob, ad_gdtmob_video_id gives "v1"; any other channel gives "".
            return channel == null ? "" : channel.optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
