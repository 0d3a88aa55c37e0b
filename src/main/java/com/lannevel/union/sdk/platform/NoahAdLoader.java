package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.mediation.AdLoader;

import standin.NetworkAds;

/**
 * noah 广告请求
 */
public final class NoahAdLoader {

    /**
     * The stand-in SDK answers at once, so the timeout never runs out.
     */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String auction, long timeout, boolean allowFallback) {
        NetworkAds.NOAH_SPLASH.request(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), Requests.splash(listener, loader, auction, allowFallback));
    }
}
