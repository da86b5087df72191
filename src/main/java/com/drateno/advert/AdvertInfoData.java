/*
 * A plain holder of public fields with no checks; the gdtmob test expects adTypes to be every
 * AdvertType and permissions to be the manifest's.
 */
package com.drateno.advert;

import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;

/**
 * What an adapter reports of itself: the ad SDK's and its own version, the ad types it serves and
 * the permissions it needs.
 */
public class AdvertInfoData {
    public String sdkVersion;
    public String adapterVersion;
    public Yodo1OnlineConfigAgent.AdvertType[] adTypes;
    public String[] permissions;
}
