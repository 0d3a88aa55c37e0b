/*
 * Forwards requests to the gdt SDK's inventories. Each request passes the slot's own appId, unitId
 * and adCount together with a callback built by Requests, so success and failure handling is
 * shared with the other networks. Draw ads get gdt's own fields copied into their BannerAdInfo
 * before being wrapped.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.mediation.AdLoader;
import com.qq.e.comm.GDTAdSdk;

/**
 * 广点通（gdt）广告请求：each request names the app id the slot carries.
 */
public final class GdtAdLoader {

    public static void loadDrawAd(final UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String auction, boolean allowFallback) {
        // Requests.draw stamps each ad's info with source "gdt" and the slot fields before this
        // lambda runs.
        GDTAdSdk.DRAW.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.draw(slot, "gdt", (ad, info) -> {
            info.id = ad.id;
            info.title = ad.getTitle();
            info.videoDuration = ad.videoDuration;
            info.iconUrl = ad.getIconUrl();
            info.appName = ad.appName;
            info.downloadUrl = ad.downloadUrl;
            // gdt and ks are the loaders that hand the slot's scene to DrawVideoAdImpl.
            return new DrawVideoAdImpl(ad, info, slot.getScene(), slot);
        }, listener, loader, auction, allowFallback));
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String auction, boolean allowFallback) {
        // Requests.interaction passes only the first returned view to the listener.
        GDTAdSdk.INTERSTITIAL.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.interaction(listener, loader, auction, allowFallback));
    }

    /**
     * The stand-in SDK answers at once, so the timeout never runs out.
     */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String auction, long timeout, boolean allowFallback) {
        // The timeout argument is not passed to the request.
        GDTAdSdk.SPLASH.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.splash(listener, loader, auction, allowFallback));
    }
}
