package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.mediation.WaterfallDrawAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告预加载：runs on the main looper and keeps the draw ads preloaded for each slot until the app takes them.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager INSTANCE = new AdPreloadManager();

    private final Map<String, List<UnionDrawVideoAd>> drawAds = new HashMap<>();

    public static AdPreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the next draw ad for the slot through its waterfall from the settings. The loader
     * shrinks the list it gets, so it gets a copy.
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        List<AdSetting.Data.As.Wf.So> waterfall = AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId());
        if (waterfall == null) {
            return;
        }
        new WaterfallDrawAdLoader(slot, new ArrayList<>(waterfall), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                List<UnionDrawVideoAd> kept = drawAds.get(slot.getSlotId());
                if (kept == null) {
                    kept = new ArrayList<>();
                    drawAds.put(slot.getSlotId(), kept);
                }
                kept.addAll(ads);
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 预加载失败 " + code + " " + message);
            }
        }).load("");
    }

    /**
     * Hands the app the draw ads preloaded for the slot; none stay behind.
     */
    public List<UnionDrawVideoAd> takeDrawAds(String slotId) {
        List<UnionDrawVideoAd> kept = drawAds.remove(slotId);
        return kept == null ? new ArrayList<UnionDrawVideoAd>() : kept;
    }
}
