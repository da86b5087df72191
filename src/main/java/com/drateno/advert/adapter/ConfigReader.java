/*
 * Copies the whole asset into memory and decodes it as UTF-8, returning null instead of throwing
 * when it can't be read.
 */
package com.drateno.advert.adapter;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the adapter's local config, which ships as an asset.
 */
public class ConfigReader {

    static final String CONFIG_ASSET = "gdtmob_config.json";

    /**
     * The text of the local config, or null when it can't be read.
     */
    public static String getConfig(Context context) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until every byte is in, so a multi-byte character split across two
            // 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset lands here too, since its FileNotFoundException is an IOException.
            YLog.d("[ConfigReader] ", e);
            return null;
        }
    }
}
