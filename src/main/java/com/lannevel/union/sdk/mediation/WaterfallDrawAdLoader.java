/*
 * Walks a waterfall list of draw ad sources, one entry per load call. load takes the head entry,
 * copies its position, valid time and cpm onto the shared slot, and removes it from the list. It
 * then posts a request for that network and unit id to the main thread, with this loader attached.
 * isDone stays false while entries remain, so a caller keeps calling load until the list runs out.
 * show is a separate path that looks up unit ids through getAdxManager() and passes no loader.
 */
package com.lannevel.union.sdk.mediation;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.List;

public final class WaterfallDrawAdLoader implements AdLoader {
    UnionAdSlot adSlot;
    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    boolean allowFallback;

    /**
     * The list passed to the constructor is consumed in place, one head entry per load call, so it
     * must support remove.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler handler;

    public WaterfallDrawAdLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> adList, UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener) {
        this.adSlot = adSlot;
        this.listener = drawVideoAdListener;

        this.adList = adList;
        this.allowFallback = true;
        this.handler = new Handler(Looper.getMainLooper());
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
        if (adSlot == null || listener == null)
            return;

        if (adList == null || adList.size() == 0)
            return;

        BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + adList.size());
        // These values are read before the removal below and kept final, because the posted
        // runnable runs later, after the list has moved on.
        final String network = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流draw广告位 " + unitId + " 用 " + network + " 补余");
        // Each load overwrites these slot fields for its entry; a pos of 3 is stored as the string
        // "3".
        adSlot.setWf_sort("" + adList.get(0).getPos());
        adSlot.setWf_switch("1");
        adSlot.setValid_time(adList.get(0).getVt());
        adSlot.setCpm(adList.get(0).getCpm());
        adList.remove(0);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Posting to the main looper lets load return before any platform call starts. A network
        // id other than gdt, tt or ks still uses up the entry but requests nothing.
        handler.post(new Runnable() {

            @Override
            public void run() {

                adSlot.setUnitId(unitId);
                if ("gdt".equals(network)) {
                    GdtAdLoader.loadDrawAd(adSlot, WaterfallDrawAdLoader.this, listener, auction, allowFallback);
                } else if ("tt".equals(network)) {
                    TtAdLoader.loadDrawAd(adSlot, WaterfallDrawAdLoader.this, listener, auction, allowFallback);
                } else if ("ks".equals(network)) {
                    KsAdLoader.loadDrawAd(adSlot, WaterfallDrawAdLoader.this, listener, "", allowFallback);
                }
            }
        });
    }

    @Override
    public final void show(String winner, String auction) {
        if (adSlot == null || listener == null)
            return;

        BLogger.d("UAD_LOG", "draw广告位 " + adSlot.getSlotId() + " 用 " + winner + " 补余");
        // Unlike load, this path passes null as the loader and true as the last argument. gdt and
        // ks get an empty auction, while tt gets the given one.
        if ("__sdk__gdt".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadDrawAd(adSlot, null, listener, "", true);
        } else if ("__sdk__ks".equals(winner)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsAdLoader.loadDrawAd(adSlot, null, listener, "", true);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadDrawAd(adSlot, null, listener, auction, true);
        }
    }

    @Override
    public final void onReward(List<String> list, UnionRewardVideoAd rewardVideo) {

    }

    @Override
    public final boolean isDone() {
        if (adSlot == null || listener == null)
            return true;
        if (adList == null || adList.size() == 0)
            return true;
        return false;
    }

    @Override
    public final boolean canHandle(int adType, String auction) {
        return false;
    }
}
