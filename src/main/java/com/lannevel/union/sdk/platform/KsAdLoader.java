/*
 * Forwards requests to the ks SDK inventories through callbacks built by Requests. Draw requests
 * pass a null app id, while splash requests pass the slot's app id.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.mediation.AdLoader;

/**
 * 快手（ks）广告请求
 */
public final class KsAdLoader {

    /**
     * The SDK runs under the app id it was started with.
     */
    public static void loadDrawAd(final UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String auction, boolean allowFallback) {
        // The maker reads title and iconUrl as plain fields, copies the same six facts the gdt
        // maker does, and wraps the ad with the slot's scene.
        KsLoadManager.DRAW.request(null, slot.getUnitId(), slot.getAdCount(), Requests.draw(slot, "ks", (ad, info) -> {
            info.id = ad.id;
            info.title = ad.title;
            info.videoDuration = ad.videoDuration;
            info.iconUrl = ad.iconUrl;
            info.appName = ad.appName;
            info.downloadUrl = ad.downloadUrl;
            return new DrawVideoAdImpl(ad, info, slot.getScene(), slot);
        }, listener, loader, auction, allowFallback));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String auction, boolean allowFallback) {
        // Unlike the draw request, this passes slot.getAppId().
        KsLoadManager.SPLASH.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.splash(listener, loader, auction, allowFallback));
    }
}
