/*
 * Makes one splash ad request with a timeout supplied by the caller. load sets requested and
 * forwards a winner marker to show. show sets the ad count to 1, fills the slot ids, and calls the
 * gdt, vv or tt platform loader with that timeout and no mediation loader. isDone mirrors
 * requested, so the loader counts as finished after the first load. The other callbacks are empty
 * and canHandle is always false.
 */
package com.lannevel.union.sdk.mediation;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;
import com.lannevel.union.sdk.platform.VvAdLoader;

import java.util.List;

public final class SplashAdLoader implements AdLoader {
    private UnionAdSlot adSlot;
    private UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Passed as is to each platform splash call; this class checks no range on it.
     */
    private long timeout;
    private boolean requested = false;

    public SplashAdLoader(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener splashAdListener, long timeout) {
        this.adSlot = adSlot;
        this.listener = splashAdListener;
        this.timeout = timeout;
    }

    @Override
    public final void release() {

    }

    @Override
    public final void onError(String reportCode) {

    }

    @Override
    public final void onEvent(Object o) {
    }

    @Override
    public final void load(String auction) {
        // Marked done before the request. A "tt" auction (any case) goes to gdt; anything else
        // goes to tt, never to vv.
        requested = true;
        show("tt".equalsIgnoreCase(auction) ? "__sdk__gdt" : "__sdk__tt", auction);
    }

    @Override
    public final void show(String winner, String auction) {


        // A missing slot or listener drops the request silently, while isDone already reports
        // true.
        if (adSlot == null || listener == null)
            return;

        Log.d("UAD_LOG", "开屏广告位 " + adSlot.getSlotId() + " 用 " + winner + " 补余");
        adSlot.setAdCount(1);
        if ("__sdk__gdt".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(adSlot, listener, null, auction, timeout, false);
        } else if ("__sdk__vv".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "vv"));
            VvAdLoader.loadSplashAd(adSlot, listener, null, auction, timeout, false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(adSlot, listener, null, auction, timeout, false);
        }
    }

    @Override
    public final void onReward(List<String> list, UnionRewardVideoAd rewardVideo) {

    }

    @Override
    public final boolean isDone() {
        return requested;
    }

    @Override
    public final boolean canHandle(int adType, String auction) {
        return false;
    }
}
