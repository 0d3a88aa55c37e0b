/*
 * Makes a single interaction ad request for a slot. load sets requested and picks gdt when the
 * previous auction was tt (in any case), otherwise tt. show then forces the ad count to 1, fills
 * the slot's app and unit ids from the AdUnionTool and AdTool lookups, and calls the matching
 * platform loader with no mediation loader attached. requested becomes true before show runs, so
 * isDone reports done after one load even when show returns early or the request fails.
 */
package com.lannevel.union.sdk.mediation;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.List;

public final class InteractionAdLoader implements AdLoader {
    private UnionAdSlot adSlot;
    private boolean requested;
    private UnionInteractionAd.UnionInteractionAdListener listener;

    public InteractionAdLoader(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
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
        requested = true;
        show("tt".equalsIgnoreCase(auction) ? "__sdk__gdt" : "__sdk__tt", auction);
    }

    @Override
    public final void show(String winner, String auction) {

        if (adSlot == null || listener == null)
            return;

        Log.d("UAD_LOG", "信息流广告位 " + adSlot.getSlotId() + " 用 " + winner + " 补余");
        // Overwrites any ad count the caller set on the shared slot before each request.
        adSlot.setAdCount(1);
        if ("__sdk__gdt".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadInteractionAd(adSlot, listener, null, auction, false);
        } else if ("__sdk__ssp".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            SspAdLoader.loadInteractionAd(adSlot, listener, null, auction, false);
        } else if ("__sdk__tt".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadInteractionAd(adSlot, listener, null, auction, false);
        } else {
            // Handles any winner string not matched above. Unlike the "__sdk__tt" branch, it
            // leaves the app id unchanged and asks getAdxManager() for the slot type. Type 1 uses
            // the plain tt request, and any other type uses the alternate one.
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "tt"));
            if (adSlot.getSlotType() == 1) {
                TtAdLoader.loadInteractionAd(adSlot, listener, null, auction, false);
            } else {
                TtAdLoader.loadAlternateInteractionAd(adSlot, listener, null, auction, false);
            }
        }
    }

    @Override
    public final void onReward(List<String> list, UnionRewardVideoAd rewardVideo) {

    }

    @Override
    public final boolean isDone() {
        return this.requested;
    }

    @Override
    public final boolean canHandle(int adType, String auction) {
        return false;
    }
}
