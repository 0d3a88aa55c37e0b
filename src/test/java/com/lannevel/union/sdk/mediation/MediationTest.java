/*
 * Checks how the mediation loaders choose networks. The fallback loaders (draw, interaction,
 * splash) pick the next network after the one named. The waterfall loaders walk a SETTINGS slot's
 * source list until an entry fills. Each test fills inventories under the app and unit ids set up
 * by HostAppTest, drives a loader, idles the looper where loading is posted, and checks which ad
 * or view reached the Heard.
 */
package com.lannevel.union.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.HostAppTest;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.GDTAdSdk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdInventory;
import standin.NetworkAds;

public class MediationTest extends HostAppTest {

    /**
     * Parses SETTINGS with Gson and copies the slot's source list into a new ArrayList, so a
     * loader that removes entries changes only this copy. get() throws if the slot id is absent.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall(String slotId) {
        return new ArrayList<>(new Gson().fromJson(SETTINGS, AdSetting.class).data.as.stream()
                .filter(as -> as.id.equals(slotId)).findFirst().get().wf.so);
    }

    private View view() {
        return new View(activity);
    }

    @Test
    public void drawFallbackRotatesTtGdtKsTt() {
        // tt is served twice in the rotation, so two tt ads are filled.
        TTAdNative.DRAW_FEED.fill("tt-app", "tt-draw", new TTDrawFeedAd(activity), new TTDrawFeedAd(activity));
        GDTAdSdk.DRAW.fill("gdt-app", "gdt-draw", new NativeUnifiedADData());
        KsLoadManager.DRAW.fill("ks-app", "ks-draw", new KsDrawAd());
        Heard heard = new Heard();
        DrawAdLoader loader = new DrawAdLoader(slot("draw", 0), heard);

        // Each call names the previous network and gets the next one. null starts at tt, TT gives
        // gdt, gdt gives ks, and Ks wraps around to tt, so case is ignored. The loader is done
        // after the second call.
        loader.load(null);
        assertFalse(loader.isDone());
        loader.load("TT");
        assertTrue(loader.isDone());
        loader.load("gdt");
        loader.load("Ks");
        List<String> sources = new ArrayList<>();
        for (UnionDrawVideoAd ad : heard.ads) {
            sources.add(ad.getSource());
        }
        assertEquals(Arrays.asList("tt", "gdt", "ks", "tt"), sources);
    }

    @Test
    public void interactionFallbackPicksNetworkAndTtKind() {
        View gdt = view(), tt = view(), ssp = view(), standard = view(), alternate = view();
        GDTAdSdk.INTERSTITIAL.fill("gdt-app", "gdt-inter", gdt);
        TTAdNative.INTERACTION_EXPRESS.fill("tt-app", "tt-inter", tt, standard);
        NetworkAds.SSP_INTERACTION.fill("ssp-app", "ssp-inter", ssp);
        TTAdNative.FULL_SCREEN_VIDEO.fill("tt-app", "tt-inter2", alternate);
        Heard heard = new Heard();

        // load names the network to move away from: tt leads to gdt, and gdt leads to tt.
        new InteractionAdLoader(slot("inter", 0), heard).load("tt");
        assertSame(gdt, heard.view);
        InteractionAdLoader loader = new InteractionAdLoader(slot("inter", 0), heard);
        loader.load("gdt");
        assertSame(tt, heard.view);
        assertTrue(loader.isDone());
        // A name after the "__sdk__" prefix picks directly. ssp goes to ssp, and any other name
        // goes to tt. For tt the inter slot gets the next interaction-express ad (load("gdt")
        // already took the first), and inter2 gets the full-screen video.
        new InteractionAdLoader(slot("inter", 0), heard).show("__sdk__ssp", "");
        assertSame(ssp, heard.view);
        new InteractionAdLoader(slot("inter", 0), heard).show("__sdk__other", "");
        assertSame(standard, heard.view);
        new InteractionAdLoader(slot("inter2", 0), heard).show("__sdk__other", "");
        assertSame(alternate, heard.view);
    }

    @Test
    public void splashFallbackPicksNetworkWithItsAppId() {
        View gdt = view(), tt = view(), vv = view();
        GDTAdSdk.SPLASH.fill("gdt-app", "gdt-splash", gdt);
        TTAdNative.SPLASH.fill("tt-app", "tt-splash", tt);
        NetworkAds.VV_SPLASH.fill("vv-app", "vv-splash", vv);
        Heard heard = new Heard();

        // Naming tt moves on to gdt, while null starts at tt.
        new SplashAdLoader(slot("splash", 0), heard, 3000).load("tt");
        assertSame(gdt, heard.view);
        new SplashAdLoader(slot("splash", 0), heard, 3000).load(null);
        assertSame(tt, heard.view);
        UnionAdSlot slot = slot("splash", 0);
        slot.setAppId("gdt-app");
        // The slot's app id is gdt-app, yet the vv ad filled under vv-app is served, so each
        // network is asked with its own app id.
        new SplashAdLoader(slot, heard, 3000).show("__sdk__vv", "");
        assertSame(vv, heard.view);
    }

    @Test
    public void drawWaterfallMovesOnToTheEntryThatFills() {
        TTDrawFeedAd ttAd = new TTDrawFeedAd(activity);
        ttAd.title = "tt ad";
        TTAdNative.DRAW_FEED.fill("tt-app", "tt-draw", ttAd);
        Heard heard = new Heard();
        WaterfallDrawAdLoader loader = new WaterfallDrawAdLoader(slot("draw", 0), waterfall("draw"), heard);

        loader.load("");
        idle();
        assertEquals(Arrays.asList("loaded 1"), heard.events);
        // gdt at pos 1 has no ad, so tt at pos 2 fills. The ad carries that entry's pos, cpm and
        // vt as its wfSort, cpm and validTime.
        UnionDrawVideoAd ad = heard.ads.get(0);
        assertEquals("tt ad", ad.getTitle());
        assertEquals("2", ad.getWfSort());
        assertEquals("22", ad.getCpm());
        assertEquals(90000, ad.getAdInfo().validTime);
        assertFalse(loader.isDone()); // ks is left

        Heard none = new Heard();
        // An empty waterfall produces no callback at all, not even onError.
        new WaterfallDrawAdLoader(slot("draw", 0), new ArrayList<>(), none).load("");
        idle();
        assertTrue(none.events.isEmpty());
    }

    @Test
    public void splashWaterfallTriesEachEntryUntilOneFills() {
        View ssp = view();
        NetworkAds.SSP_SPLASH.fill("ssp-app", "ssp-splash", ssp);
        Heard heard = new Heard();
        // Only ssp, the last of six entries, has an ad, so every earlier entry is tried and passed
        // over.
        new WaterfallSplashAdLoader(slot("splash", 0), waterfall("splash"), heard, 3000).load("");
        idle();
        assertSame(ssp, heard.view);

        Heard unfilled = new Heard();
        WaterfallSplashAdLoader loader = new WaterfallSplashAdLoader(slot("splash", 0), waterfall("splash"), unfilled, 3000);
        loader.load("");
        idle();
        // When nothing fills, the loader ends with a single NO_FILL error and reports itself done.
        assertEquals(Arrays.asList("error " + AdInventory.NO_FILL), unfilled.events);
        assertTrue(loader.isDone());
    }

    @Test
    public void splashWaterfallAsksEachNetworkWithItsOwnAppId() {
        View gdt = view();
        GDTAdSdk.SPLASH.fill("gdt-app", "gdt-splash", gdt);
        Heard heard = new Heard();
        // Only the gdt entry is kept. Its ad is stored under gdt-app, so the request used gdt's
        // own app id.
        new WaterfallSplashAdLoader(slot("splash", 0), waterfall("splash").subList(0, 1), heard, 3000).load("");
        idle();
        assertSame(gdt, heard.view);
    }

    @Test
    public void failedRequestFallsBackOnlyToALoaderThatIsNotDone() {
        Heard heard = new Heard();
        UnionAdSlot slot = slot("splash", 0);
        slot.setUnitId("gdt-splash");
        List<AdSetting.Data.As.Wf.So> entries = waterfall("splash");
        WaterfallSplashAdLoader open = new WaterfallSplashAdLoader(slot, entries, heard, 3000);
        WaterfallSplashAdLoader done = new WaterfallSplashAdLoader(slot, new ArrayList<>(), heard, 3000);

        GdtAdLoader.loadSplashAd(slot, heard, open, "", 3000, false);
        GdtAdLoader.loadSplashAd(slot, heard, null, "", 3000, true);
        GdtAdLoader.loadSplashAd(slot, heard, done, "", 3000, true);
        // Each of these three requests finds no ad and reports straight to heard: the first passes
        // false, the second passes no loader, and the third passes a loader that is already done.
        assertEquals(3, heard.events.size());
        // With an unfinished loader and true, the failure goes to the waterfall instead of heard,
        // and the waterfall drops one of its six entries.
        GdtAdLoader.loadSplashAd(slot, heard, open, "", 3000, true);
        assertEquals(3, heard.events.size());
        assertEquals(5, entries.size()); // the waterfall moved on instead
    }
}
