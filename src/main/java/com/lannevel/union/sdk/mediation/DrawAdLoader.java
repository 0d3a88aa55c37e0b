/*
 * Requests a draw video ad from a source picked by moving on from the previous auction. load maps
 * that auction to a winner marker and hands it to show. show fills the shared slot's unit id, and
 * for gdt its app id, from the AdTool and AdUnionTool lookups, then passes the slot and this
 * loader to the platform loader. loadCount and done are the only state; the other callbacks do
 * nothing and canHandle is always false.
 */
package com.lannevel.union.sdk.mediation;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.List;

public final class DrawAdLoader implements AdLoader {
    private UnionAdSlot adSlot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    private boolean done;
    private int loadCount;

    public DrawAdLoader(UnionAdSlot adSlot, UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener) {
        this.adSlot = adSlot;
        this.listener = drawVideoAdListener;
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
        // The first load gives 1 (not done), the second gives 2 (done), and later loads still send
        // requests.
        loadCount++;
        if (loadCount >= 2)
            done = true;
        // This default covers a null or unknown auction. Matching ignores case: "GDT" gives
        // "__sdk__ks", "ks" gives "__sdk__tt", and null stays "__sdk__tt".
        String winner = "__sdk__tt";
        if ("tt".equalsIgnoreCase(auction)) {
            winner = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(auction)) {
            winner = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(auction)) {
            winner = "__sdk__tt";
        }
        show(winner, auction);
    }

    @Override
    public final void show(String winner, String auction) {
        // A missing slot or listener drops the request with no callback, but load has already
        // counted the attempt.
        if (adSlot == null || listener == null)
            return;

        Log.d("UAD_LOG", "draw广告位 " + adSlot.getSlotId() + " 用 " + winner + " 补余");
        if ("__sdk__gdt".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadDrawAd(adSlot, this, listener, auction, false);
        } else if ("__sdk__ks".equals(winner)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsAdLoader.loadDrawAd(adSlot, this, listener, auction, false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadDrawAd(adSlot, this, listener, auction, false);
        }
    }

    @Override
    public final void onReward(List<String> list, UnionRewardVideoAd rewardVideo) {
    }

    @Override
    public final boolean isDone() {
        return done;
    }

    @Override
    public final boolean canHandle(int adType, String auction) {
        return false;
    }
}
