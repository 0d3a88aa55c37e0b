/*
 * Forwards requests to the tt SDK's inventories. Draw requests pick the self-drawn or template
 * inventory from the slot type the adx settings give for this slot and "tt", and always pass a
 * null app id. Interstitial and splash requests pass the slot's app id. All callbacks come from
 * Requests.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.mediation.AdLoader;

/**
 * 头条（tt）广告请求
 */
public final class TtAdLoader {

    /**
     * Slot type 1 asks for self-drawn draw ads, any other for template ones. The SDK runs under
     * the app id it was started with.
     */
    public static void loadDrawAd(final UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String auction, boolean allowFallback) {
        // The type is looked up in the adx settings by slot id and network, not read from
        // UnionAdSlot.getSlotType().
        if (AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt") == 1) {
            TTAdNative.DRAW_FEED.request(null, slot.getUnitId(), slot.getAdCount(), Requests.draw(slot, "tt", (ad, info) -> {
                info.title = ad.getTitle();
                // tt reports seconds as a double and BannerAdInfo holds milliseconds: 15 becomes
                // 15000, and 2.5 becomes 2500; the cast drops any fraction of a millisecond.
                info.videoDuration = (long) (ad.getVideoDuration() * 1000);
                info.iconUrl = ad.iconUrl;
                info.appName = ad.appName;
                info.downloadUrl = ad.downloadUrl;
                // No scene argument, unlike gdt and ks.
                return new DrawVideoAdImpl(ad, info, slot);
            }, listener, loader, auction, allowFallback));
        } else {
            // The template maker adds nothing to info, so title, id, iconUrl and downloadUrl stay
            // null.
            TTAdNative.EXPRESS_DRAW.request(null, slot.getUnitId(), slot.getAdCount(), Requests.draw(slot, "tt",
                    (ad, info) -> new DrawVideoAdImpl(ad, info, slot), listener, loader, auction, allowFallback));
        }
    }

    /**
     * 插屏（模板）
     */
    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String auction, boolean allowFallback) {
        TTAdNative.INTERACTION_EXPRESS.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.interaction(listener, loader, auction, allowFallback));
    }

    /**
     * 插屏（全屏视频）
     */
    public static void loadAlternateInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String auction, boolean allowFallback) {
        // The full-screen video answer goes to the same interstitial listener, and only its first
        // view is passed.
        TTAdNative.FULL_SCREEN_VIDEO.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.interaction(listener, loader, auction, allowFallback));
    }

    /**
     * The stand-in SDK answers at once, so the timeout never runs out.
     */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String auction, long timeout, boolean allowFallback) {
        // The timeout argument is not passed to the request.
        TTAdNative.SPLASH.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.splash(listener, loader, auction, allowFallback));
    }
}
