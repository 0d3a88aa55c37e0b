/*
 * Runs a serial splash waterfall. Each load call pops the head source from the list and stamps its
 * position, valid time, cpm and an ad count of 1 onto the shared slot. It then posts a request to
 * the main thread for the matching platform, using the entry's unit id, the network's app id, the
 * stored timeout and this loader. isDone becomes true once the list is empty or the slot or
 * listener is missing, telling the caller to stop calling load. show instead looks up unit ids
 * through getAdxManager() and passes no loader.
 */
package com.lannevel.union.sdk.mediation;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.NoahAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;
import com.lannevel.union.sdk.platform.VvAdLoader;

import java.util.List;

public final class WaterfallSplashAdLoader implements AdLoader {
    UnionAdSlot adSlot;
    /**
     * Forwarded to every platform call except ks, whose splash loader takes no timeout in either
     * path.
     */
    long timeout;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Set to true in the constructor and never changed here; it is passed as the last argument of
     * each platform call.
     */
    boolean allowFallback;

    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler handler;

    public WaterfallSplashAdLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener splashAdListener, long timeout) {
        this.adSlot = adSlot;
        this.listener = splashAdListener;
        this.adList = adList;
        this.allowFallback = true;
        this.timeout = timeout;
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

        // A null or empty list returns without touching the slot, and isDone already reports true
        // for this state.
        if (adList == null || adList.size() == 0)
            return;

        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());
        // These values are read before the head entry is removed and kept final, so the posted
        // runnable sees this entry's values and not the next one's.
        final String network = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + adSlot.getSlotId() + " 用 " + network + " 补余 unitId=" + unitId);
        adSlot.setAdCount(1);
        adSlot.setWf_sort("" + adList.get(0).getPos());
        adSlot.setWf_switch("1");
        adSlot.setValid_time(adList.get(0).getVt());
        adSlot.setCpm(adList.get(0).getCpm());
        // The entry is removed here, not in the runnable. A second load made before the first
        // runnable runs therefore already takes the next entry.
        adList.remove(0);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Runs on the main looper, and each branch sets the app id before calling its platform. An
        // id outside gdt, tt, vv, ks, noah and ssp uses up the entry without making any request.
        handler.post(new Runnable() {

            @Override
            public void run() {
                adSlot.setUnitId(unitId);
                if ("gdt".equals(network)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAdLoader.this, auction, timeout, allowFallback);
                } else if ("tt".equals(network)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAdLoader.this, auction, timeout, allowFallback);
                } else if ("vv".equals(network)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAdLoader.this, auction, timeout, allowFallback);
                } else if ("ks".equals(network)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAdLoader.this, auction, allowFallback);
                } else if ("noah".equals(network)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAdLoader.this, auction, timeout, allowFallback);
                } else if ("ssp".equals(network)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAdLoader.this, auction, timeout, allowFallback);
                }
            }
        });
    }

    @Override
    public final void show(String winner, String auction) {
        if (adSlot == null || listener == null)
            return;

        BLogger.d("UAD_LOG", "开屏广告位 " + adSlot.getSlotId() + " 用 " + winner + " 补余");
        adSlot.setAdCount(1);
        // Ids come from getAdxManager() rather than from the list, and no loader is passed. Only
        // the gdt branch sets an app id; ks, vv and unknown markers keep the slot's current one.
        if ("__sdk__gdt".equals(winner)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(adSlot, listener, null, auction, timeout, allowFallback);
        } else if ("__sdk__ks".equals(winner)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsAdLoader.loadSplashAd(adSlot, listener, null, auction, allowFallback);
        } else if ("__sdk__vv".equals(winner)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "vv"));
            VvAdLoader.loadSplashAd(adSlot, listener, null, auction, timeout, allowFallback);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(adSlot, listener, null, auction, timeout, allowFallback);
        }
    }

    @Override
    public final void onReward(List<String> list, UnionRewardVideoAd rewardVideo) {

    }

    @Override
    public final boolean isDone() {
        // These checks mirror load's first two early returns, so isDone is true exactly when load
        // would stop at one of them.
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
