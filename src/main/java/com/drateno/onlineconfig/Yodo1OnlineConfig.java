/*
 * One process-wide instance: setConfig swaps the whole parsed object, and each lookup reads one
 * snapshot.
 */
package com.drateno.onlineconfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the online config that the app received, a JSON object whose top-level values are read by
 * key.
 */
public class Yodo1OnlineConfig {

    private static final Yodo1OnlineConfig INSTANCE = new Yodo1OnlineConfig();

    /**
     * volatile, so a config set on one thread is seen by lookups on another.
     */
    private volatile JSONObject config = new JSONObject();

    public static Yodo1OnlineConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the config with the JSON object in the given text, as the app received it.
     */
    public void setConfig(String json) throws JSONException {
        // Parsing happens before the assignment, so text that is not a JSON object throws and the
        // previous config stays in place.
        config = new JSONObject(json);
    }

    /**
     * The value under key as text (an object as its JSON text), or defaultValue when it is absent.
     */
    public String getConfigParam(String key, String defaultValue) {
        // Reads the field once, so has and optString see the same object even if setConfig swaps
        // it in between.
        JSONObject current = config;
        return current.has(key) ? current.optString(key) : defaultValue;
    }
}
