/*
 * Forwards ssp interstitial and splash requests to their network inventories with the slot's
 * appId, unitId and adCount. The callbacks come from Requests, so a failure follows the same
 * fallback rule as every other network.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.mediation.AdLoader;

import standin.NetworkAds;

/**
 * ssp 广告请求
 */
public final class SspAdLoader {

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String auction, boolean allowFallback) {
        // The callback hands the first returned view to onInteractionAdLoad.
        NetworkAds.SSP_INTERACTION.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.interaction(listener, loader, auction, allowFallback));
    }

    /**
     * The stand-in SDK answers at once, so the timeout never runs out.
     */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String auction, long timeout, boolean allowFallback) {
        // timeout is accepted but not passed on; the result is the first view, or a fallback on
        // failure.
        NetworkAds.SSP_SPLASH.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.splash(listener, loader, auction, allowFallback));
    }
}
