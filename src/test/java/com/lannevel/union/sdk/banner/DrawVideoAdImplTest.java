/*
 * Exercises DrawVideoAdImpl for each network it wraps (tt feed and express, ks, gdt, and the adx
 * LiquidDrawVideoAd) and for scenes 0 to 3. A test fills a network's inventory, loads one ad
 * through that network's loader with load(), and attaches the shared Heard as listener. It then
 * fires the network SDK's own callbacks and advances the main looper, checking views, timers,
 * listener events and logged reports. Timing checks rely on idleFor, so animation and countdown
 * steps run as simulated time passes.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.HostAppTest;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.manager.AdPreloadManager;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.GDTAdSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

public class DrawVideoAdImplTest extends HostAppTest {
    /**
     * One Heard per test. load() sets it as the video and custom-click listener, and each test
     * adds it as the interaction listener.
     */
    private final Heard heard = new Heard();

    /** Loads one draw ad of the network for the slot, as the mediation loaders do. */
    private DrawVideoAdImpl load(String slotId, String network, int scene) {
        UnionAdSlot slot = slot(slotId, scene);
        // The unit id is looked up from the adx settings for this slot and network. It matches the
        // si values (tt-draw, gdt-draw, ks-draw) under which the fills below store their ads.
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slotId, network));
        // A fixed cpm and waterfall sort let adFactsAndRelease check that getCpm and getWfSort
        // return the slot's values.
        slot.setCpm("7");
        slot.setWf_sort("3");
        // A separate Heard collects the loaded ad, so "loaded 1" never appears among the shared
        // heard's events.
        Heard loaded = new Heard();
        if ("gdt".equals(network)) {
            GdtAdLoader.loadDrawAd(slot, null, loaded, "", false);
        } else if ("ks".equals(network)) {
            KsAdLoader.loadDrawAd(slot, null, loaded, "", false);
        } else {
            TtAdLoader.loadDrawAd(slot, null, loaded, "", false);
        }
        // Only the first ad is taken, since each test fills one ad per network. The cast requires
        // the loaders to hand back DrawVideoAdImpl instances.
        DrawVideoAdImpl ad = (DrawVideoAdImpl) loaded.ads.get(0);
        ad.setVideoListener(heard);
        ad.setCustomItemClickListener(heard);
        return ad;
    }

    /**
     * Fills the tt draw-feed inventory with one ad. The seconds value becomes the video length, so
     * 15 gives the 15000 maximum on the progress bar and the 15s starting point of the countdown.
     */
    private TTDrawFeedAd feed(int interactionType, double seconds) {
        TTDrawFeedAd sdk = new TTDrawFeedAd(activity);
        sdk.title = "Tea";
        sdk.description = "Green tea";
        sdk.appName = "TeaApp";
        sdk.downloadUrl = "https://example.com/tea.apk";
        sdk.interactionType = interactionType;
        sdk.videoDuration = seconds;
        TTAdNative.DRAW_FEED.fill("tt-app", "tt-draw", sdk);
        return sdk;
    }

    /**
     * appAd decides whether the gdt ad acts as an app download. With true it gets the download
     * action label and a confirm dialog on a title click; with false it gets the detail label and
     * a plain click.
     */
    private NativeUnifiedADData gdt(boolean appAd) {
        NativeUnifiedADData sdk = new NativeUnifiedADData();
        sdk.id = "g1";
        sdk.title = "Gdt";
        sdk.appName = "GdtApp";
        sdk.appAd = appAd;
        sdk.videoDuration = 15000;
        GDTAdSdk.DRAW.fill("gdt-app", "gdt-draw", sdk);
        return sdk;
    }

    /**
     * Builds a new holder over the ad's current draw view on every call instead of keeping one.
     */
    private static GDTDrawVideoAdViewHolder gdtViews(DrawVideoAdImpl ad) {
        return new GDTDrawVideoAdViewHolder(ad.getDrawView());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Parses the number after "played=" in the newest report; 7 is the length of "played=".
     */
    private static long lastPlayed() {
        String last = reports().get(reports().size() - 1);
        return Long.parseLong(last.substring(last.indexOf("played=") + 7));
    }

    @Test
    public void ttFeedScene0BuildsTheFullLayoutAndPlaysTheDetailAnimation() {
        TTDrawFeedAd sdk = feed(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15);
        sdk.buttonText = activity.getString(R.string.view_detail);
        DrawVideoAdImpl ad = load("draw", "tt", 0);
        ad.setInteractionListener(heard);
        activity.setContentView(ad.getDrawView());
        DrawVideoAdViewHolder holder = ad.drawViewHolder;

        // The render-success event is already there before render() runs, with size 0x0 for this
        // self-rendered layout.
        assertEquals(Arrays.asList("rendered 0.0x0.0"), heard.events);
        assertSame(ad.getDrawView(), heard.view);
        assertEquals("Tea", text(holder.user_nick_name));
        // "Green tea ad" is 12 characters, so the range 0 to 12 covers the whole text, and exactly
        // one ImageSpan lies in it.
        assertEquals("Green tea ad", text(holder.tv_desc));
        assertEquals(1, ((Spanned) holder.tv_desc.getText()).getSpans(0, 12, ImageSpan.class).length);
        assertSame(sdk.getAdView(), holder.video_layout.getChildAt(0));
        // The maximum is the video length in ms: 15 s × 1000 = 15000.
        assertEquals(15000, holder.pb_ad.getMax());
        assertEquals("查看详情 >", text(holder.btn_video_ad_action));

        ShadowChoreographer.setPaused(true); // frames wait for the clock
        ad.render();
        // Timeline after render(): the action button and detail card start hidden; the button is
        // visible by 3 s and selected by 5 s; the card is still hidden at 5 s and visible by 9.5
        // s, at translationX 0.
        assertEquals(View.GONE, holder.btn_video_ad_action.getVisibility());
        assertEquals(View.GONE, holder.rl_ad_detail_card.getVisibility());
        idleFor(3000);
        assertEquals(View.VISIBLE, holder.btn_video_ad_action.getVisibility());
        assertFalse(holder.btn_video_ad_action.isSelected());
        idleFor(2000);
        assertTrue(holder.btn_video_ad_action.isSelected());
        assertEquals(View.GONE, holder.rl_ad_detail_card.getVisibility());
        idleFor(4500);
        assertEquals(View.VISIBLE, holder.rl_ad_detail_card.getVisibility());
        assertEquals(0f, holder.rl_ad_detail_card.getTranslationX(), 0);
        // Closing slides the card to translationX -1000 within a second, while ll_ad_detail stays
        // at 0.
        holder.iv_close.performClick();
        idleFor(1000);
        assertEquals(-1000f, holder.rl_ad_detail_card.getTranslationX(), 0);
        assertEquals(0f, holder.ll_ad_detail.getTranslationX(), 0);
    }

    @Test
    public void releaseSoonAfterRenderStopsTheDetailSequence() {
        feed(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15);
        DrawVideoAdImpl ad = load("draw", "tt", 0);
        ad.setInteractionListener(heard);
        activity.setContentView(ad.getDrawView());
        ShadowChoreographer.setPaused(true);
        ad.render();
        idleFor(1000);
        // Release comes 1 s into the detail sequence. The following 9 s runs past every checkpoint
        // of the 9.5 s timeline, and the holder is still null afterwards.
        ad.release();
        idleFor(9000);
        assertNull(ad.drawViewHolder);
    }

    @Test
    public void ttFeedScene3RevealsTheInfoContainerAfterTheShow() {
        TTDrawFeedAd sdk = feed(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15);
        DrawVideoAdImpl ad = load("draw", "tt", 3);
        ad.setInteractionListener(heard);
        activity.setContentView(ad.getDrawView());
        // In scene 3 the title goes into tv_ad_desc, and both the info container and the countdown
        // label start hidden.
        assertEquals("Tea", text(ad.ttViewHolder.tv_ad_desc));
        assertEquals(View.GONE, ad.ttViewHolder.adInfoContainer.getVisibility());
        assertEquals(View.GONE, ad.ttViewHolder.ad_video_time.getVisibility());

        // The container appears between 3.0 and 3.6 s after the SDK reports the show.
        sdk.interactionListener.onAdShow(sdk);
        idleFor(3000);
        assertEquals(View.GONE, ad.ttViewHolder.adInfoContainer.getVisibility());
        idleFor(600);
        assertEquals(View.VISIBLE, ad.ttViewHolder.adInfoContainer.getVisibility());
    }

    @Test
    public void scene1CountdownTicksWhilePlayingStopsOnPauseAndGoesOnWhenPlayContinues() {
        TTDrawFeedAd sdk = feed(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15);
        DrawVideoAdImpl ad = load("draw", "tt", 1);
        ad.setInteractionListener(heard);
        TextView label = ad.ttViewHolder.ad_video_time;
        assertEquals(View.VISIBLE, label.getVisibility());
        // Scene 1 shows the countdown label and replaces the description with the reward text
        // resource.
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(ad.ttViewHolder.tv_ad_desc));

        // The label counts down from 15 s only while the video plays. After 3 s of play it shows
        // 12s. Through 3 s of pause it stays at 12s, and remainingTime holds 11000. Two seconds
        // after play continues it shows 9s.
        sdk.videoListener.onVideoAdStartPlay(sdk);
        idleFor(3000);
        assertEquals("12s", text(label));
        sdk.videoListener.onVideoAdPaused(sdk);
        idleFor(3000);
        assertEquals("12s", text(label));
        assertEquals(11000, ad.remainingTime);
        sdk.videoListener.onVideoAdContinuePlay(sdk);
        idleFor(2000);
        assertEquals("9s", text(label));
    }

    @Test
    public void ttDownloadAdTitleAsksBeforeTheDownloadClick() {
        TTDrawFeedAd sdk = feed(TTAdConstant.INTERACTION_TYPE_DOWNLOAD, 15);
        DrawVideoAdImpl ad = load("draw", "tt", 2);
        ad.setInteractionListener(heard);
        // A download-type ad in scene 2 gets the download action label.
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(ad.ttViewHolder.ad_action));

        // The title click first passes the ad's interaction type to the title listener (4 here, 2
        // for the gdt app ad below) and opens a dialog naming TeaApp. Only the positive button
        // adds the click and download events, and the click is the first report.
        ad.ttViewHolder.layoutTitle.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("TeaApp"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("rendered 0.0x0.0", "title 4", "click", "download"), heard.events);
        assertTrue(reports().get(0).startsWith("event=click slotId=draw source=tt"));
    }

    @Test
    public void ttFeedClickViewsReachTheApp() {
        feed(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15);
        DrawVideoAdImpl ad = load("draw", "tt", 0);
        ad.setInteractionListener(heard);
        // The container and the action button both count as click views. Each click reaches the
        // listener and adds one report.
        ad.drawViewHolder.layout_container_ad.performClick();
        ad.drawViewHolder.btn_video_ad_action.performClick();
        assertEquals(Arrays.asList("rendered 0.0x0.0", "click", "click"), heard.events);
        assertEquals(2, reports().size());
    }

    @Test
    public void ttExpressRendersThroughTheSdkAndForwardsItsCallbacks() {
        TTNativeExpressAd sdk = new TTNativeExpressAd(activity);
        sdk.width = 320;
        sdk.height = 640;
        TTAdNative.EXPRESS_DRAW.fill("tt-app", "tt-express", sdk);
        // Loading the express slot serves the ad from the tt express inventory. The SDK's own view
        // becomes the draw view, and its 320x640 size is passed on as the render result.
        DrawVideoAdImpl ad = load("express", "tt", 0);
        ad.setInteractionListener(heard);
        View view = sdk.getExpressAdView();
        sdk.interactionListener.onAdShow(view, 1);
        sdk.interactionListener.onAdClicked(view, 1);
        sdk.interactionListener.onRenderFail(view, "bad", 7);
        sdk.videoListener.onVideoAdStartPlay();
        sdk.videoListener.onVideoAdComplete();

        assertSame(view, heard.view);
        assertSame(view, ad.getDrawView());
        assertEquals(Arrays.asList("rendered 320.0x640.0", "show", "click", "renderFail 7 bad", "start", "complete"), heard.events);
        // Five callbacks are forwarded but only four are reported, so not every callback produces
        // a report.
        assertEquals(4, reports().size());
    }

    @Test
    public void ksRendersTheSdkViewAndResumesItsCountdown() {
        KsDrawAd sdk = new KsDrawAd();
        sdk.videoDuration = 15000;
        KsLoadManager.DRAW.fill("ks-app", "ks-draw", sdk);
        DrawVideoAdImpl ad = load("draw", "ks", 1);
        ad.setInteractionListener(heard);
        // The ks view reports the screen width in dp, computed the same way as
        // UIUtils.getScreenWidthDp; only the width part of the event is fixed.
        float width = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density;
        assertTrue(heard.events.get(0).startsWith("rendered " + width + "x"));
        assertSame(sdk.getDrawView(activity), heard.view);

        sdk.interactionListener.onAdShow();
        sdk.interactionListener.onAdClicked();
        sdk.interactionListener.onVideoPlayStart();
        idleFor(5000);
        sdk.interactionListener.onVideoPlayPause();
        idleFor(3000);
        // Pausing holds remainingTime at 9000 through 3 s. Resuming lowers it again, to 6000 after
        // 2 s.
        assertEquals(9000, ad.remainingTime);
        sdk.interactionListener.onVideoPlayResume();
        idleFor(2000);
        assertEquals(6000, ad.remainingTime);
        // Index 0 is the render event, so the five events after it are the forwarded ks callbacks,
        // in order.
        assertEquals(Arrays.asList("show", "click", "start", "pause", "continue"), heard.events.subList(1, 6));
    }

    @Test
    public void gdtScene0BindsTheDetailCard() {
        NativeUnifiedADData sdk = gdt(true);
        DrawVideoAdImpl ad = load("draw", "gdt", 0);
        ad.setInteractionListener(heard);
        GDTDrawVideoAdViewHolder holder = gdtViews(ad);
        assertSame(ad.getDrawView(), heard.view);
        // Scene 0 hides the info container, shows the detail card, binds the gdt media view to the
        // holder's video_layout, and leaves autoplay unmuted.
        assertEquals(View.GONE, holder.adInfoContainer.getVisibility());
        assertEquals(View.VISIBLE, holder.rl_ad_detail_card.getVisibility());
        assertEquals("GdtApp", text(holder.tv_app_name));
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(holder.tv_video_ad_action));
        assertSame(holder.video_layout, sdk.mediaView);
        assertFalse(sdk.videoOption.autoPlayMuted);

        // tv_video_ad_action gives a click, and iv_close hides the card without adding an event.
        // The gdt video error passes its code as both error and extra code, and the ad error comes
        // out as a render failure.
        holder.tv_video_ad_action.performClick();
        holder.iv_close.performClick();
        assertEquals(View.GONE, holder.rl_ad_detail_card.getVisibility());
        sdk.mediaListener.onVideoStart();
        sdk.mediaListener.onVideoError(new com.qq.e.comm.util.AdError(5, "gone"));
        sdk.eventListener.onADError(new com.qq.e.comm.util.AdError(6, "broken"));
        assertEquals(Arrays.asList("rendered 0.0x0.0", "click", "start", "videoError 5:5", "renderFail 6 broken"), heard.events);
        // Report 1 is the video error, logged with code 60009 and with the gdt code and message
        // joined by a colon.
        assertEquals("event=error slotId=draw source=gdt code=60009 msg=5:gone", reports().get(1));
    }

    @Test
    public void gdtScene1CountsDownAndItsAppTitleAsksFirst() {
        NativeUnifiedADData sdk = gdt(true);
        DrawVideoAdImpl ad = load("draw", "gdt", 1);
        ad.setInteractionListener(heard);
        GDTDrawVideoAdViewHolder holder = gdtViews(ad);
        assertEquals(View.VISIBLE, holder.ad_video_time.getVisibility());
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(holder.tv_ad_desc));

        sdk.mediaListener.onVideoStart();
        idleFor(1000);
        // 1 s into a 15 s video the label reads 14s, and completion sets it straight to 0s without
        // waiting for more ticks.
        assertEquals("14s", text(holder.ad_video_time));
        sdk.mediaListener.onVideoCompleted();
        assertEquals("0s", text(holder.ad_video_time));

        holder.layoutTitle.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Dismissing the confirm dialog's positive button gives the title event with type 2, then
        // the click, then the download.
        assertEquals(Arrays.asList("rendered 0.0x0.0", "start", "complete", "title 2", "click", "download"), heard.events);
    }

    @Test
    public void gdtScene3RevealsTheInfoContainerAfterExposure() {
        NativeUnifiedADData sdk = gdt(false);
        DrawVideoAdImpl ad = load("draw", "gdt", 3);
        ad.setInteractionListener(heard);
        activity.setContentView(ad.getDrawView());
        assertEquals(View.GONE, gdtViews(ad).adInfoContainer.getVisibility());
        sdk.eventListener.onADExposed();
        // 3600 ms is past the 3.0 to 3.6 s reveal delay that also applies to tt scene 3.
        idleFor(3600);
        assertEquals(View.VISIBLE, gdtViews(ad).adInfoContainer.getVisibility());
        // A non-app gdt ad's title click is a plain click: no dialog and no title event.
        gdtViews(ad).layoutTitle.performClick();
        assertEquals(Arrays.asList("rendered 0.0x0.0", "show", "click"), heard.events);
    }

    @Test
    public void gdtStatusLabelsFollowTheAppStatus() {
        NativeUnifiedADData sdk = gdt(true);
        DrawVideoAdImpl ad = load("draw", "gdt", 1);
        ad.setInteractionListener(heard);
        // Each status is paired by index with the label that both action views must show. The
        // third label contains the progress value, 42.
        String[] labels = {"立即下载", "立即打开", "下载42%", "安装", "下载失败，重新下载", "查看详情"};
        int[] statuses = {32, 1, 4, 8, 16, 64};
        sdk.progress = 42;
        for (int i = 0; i < statuses.length; i++) {
            sdk.appStatus = statuses[i];
            sdk.eventListener.onADStatusChanged();
            assertEquals(labels[i], text(gdtViews(ad).ad_action));
            assertEquals(labels[i], text(gdtViews(ad).tv_video_ad_action));
        }
        // With appAd false, status 1 (which gives the second label on an app ad) gives the detail
        // label instead.
        sdk.appAd = false;
        sdk.appStatus = 1;
        sdk.eventListener.onADStatusChanged();
        assertEquals("查看详情", text(gdtViews(ad).ad_action));
    }

    @Test
    public void adxRendersThroughTheSdkAndStartsItsVideoOnTheMainLooper() {
        LiquidDrawVideoAd sdk = new LiquidDrawVideoAd(activity);
        sdk.width = 300;
        // The adx ad is wrapped directly, without a loader. Its own view is the draw view, and its
        // width of 300 is what the render event reports.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(sdk, new BannerAdInfo(), slot("draw", 0));
        ad.setInteractionListener(heard);
        assertEquals(Arrays.asList("rendered 300.0x0.0"), heard.events);
        assertSame(sdk.getView(), ad.getDrawView());
        // render() posts the video start to the main looper, so the video does not start until the
        // looper idles.
        ad.render();
        assertFalse(sdk.videoStarted);
        idle();
        assertTrue(sdk.videoStarted);
    }

    @Test
    public void adxClickShowAndRenderFailReachTheApp() {
        LiquidDrawVideoAd sdk = new LiquidDrawVideoAd(activity);
        // The slot id "none" has no SETTINGS entry, yet show, click and render failure each still
        // add a report.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(sdk, new BannerAdInfo(), slot("none", 0));
        ad.setInteractionListener(heard);
        sdk.interactionListener.onAdShow(null, 0);
        sdk.interactionListener.onAdClicked(null, 0);
        sdk.interactionListener.onRenderFail(null, "bad", 3);
        assertEquals(Arrays.asList("rendered 0.0x0.0", "show", "click", "renderFail 3 bad"), heard.events);
        assertEquals(3, reports().size());
    }

    @Test
    public void shownAdIsReportedAndTheNextOneIsPreloaded() {
        TTDrawFeedAd sdk = feed(TTAdConstant.INTERACTION_TYPE_DOWNLOAD, 15);
        DrawVideoAdImpl ad = load("draw", "tt", 0);
        ad.setInteractionListener(heard);
        // A gdt ad is filled and the draw preload queue is emptied first, so the single ad found
        // after the show must have been preloaded because of it.
        gdt(false);
        AdPreloadManager.getInstance().takeDrawAds("draw");
        sdk.interactionListener.onAdShow(sdk);
        idle();
        assertEquals(1, AdPreloadManager.getInstance().takeDrawAds("draw").size());

        sdk.videoListener.onVideoAdStartPlay(sdk);
        sdk.videoListener.onVideoAdPaused(sdk);
        sdk.videoListener.onVideoAdComplete(sdk);
        sdk.videoListener.onVideoError(1, 2);
        // Each download callback fires twice, but the expected list holds download_start and
        // download_finish only once each.
        for (int i = 0; i < 2; i++) {
            sdk.downloadListener.onDownloadActive(10, 5, "tea.apk", "TeaApp");
            sdk.downloadListener.onDownloadFinished(10, "tea.apk", "TeaApp");
        }
        // The callbacks above produce exactly these seven reports in this order, all for the draw
        // slot and the tt source.
        String[] events = {"show", "expose", "video_pause", "video_complete", "error", "download_start", "download_finish"};
        assertEquals(events.length, reports().size());
        for (int i = 0; i < events.length; i++) {
            assertTrue(reports().get(i), reports().get(i).startsWith("event=" + events[i] + " slotId=draw source=tt"));
        }
        // The first finish starts one install Intent for the download URL, typed as an Android
        // package archive; the second finish starts none.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/tea.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pauseAfterContinueReportsOnlyTheTimeSinceContinue() {
        TTDrawFeedAd sdk = feed(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15);
        DrawVideoAdImpl ad = load("draw", "tt", 0);
        ad.setInteractionListener(heard);
        sdk.videoListener.onVideoAdStartPlay(sdk);
        idleFor(1000);
        sdk.videoListener.onVideoAdPaused(sdk);
        idleFor(5000);
        sdk.videoListener.onVideoAdContinuePlay(sdk);
        idleFor(2000);
        sdk.videoListener.onVideoAdPaused(sdk);
        // The 1 s before the first pause and the 5 s of pause are not included: the report holds
        // only the 2000 ms played since play continued.
        assertEquals(2000, lastPlayed());
    }

    @Test
    public void adFactsAndRelease() {
        NativeUnifiedADData sdk = gdt(false);
        DrawVideoAdImpl ad = load("draw", "gdt", 0);
        assertEquals("g1", ad.getId());
        assertEquals("Gdt", ad.getTitle());
        assertEquals("7", ad.getCpm());
        assertEquals("3", ad.getWfSort());
        // The gdt length of 15000 ms is read back as 15.0 seconds.
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertEquals("gdt", ad.getSource());
        assertEquals("gdt", ad.source());
        assertEquals(0, ad.getProType());
        assertEquals("0", ad.getCacheTime());
        ad.resume();
        assertTrue(sdk.resumed);
        ad.destroy();
        assertTrue(sdk.destroyed);

        ad.setInteractionListener(heard);
        // After release the draw view is null, and a gdt click no longer reaches the listener, so
        // only the render event remains.
        ad.release();
        assertNull(ad.getDrawView());
        sdk.eventListener.onADClicked();
        assertEquals(Arrays.asList("rendered 0.0x0.0"), heard.events);
    }

    @Test
    public void adIsValidForTwentyMinutesOrItsOwnValidTime() {
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new LiquidDrawVideoAd(activity), new BannerAdInfo(), slot("draw", 0));
        assertTrue(ad.isValid());
        // A validTime of 1 ms makes the ad invalid once 2 ms pass. A validTime of 0 falls back to
        // 20 minutes (1,200,000 ms) from creation: after 1,199,992 ms in total the ad is still
        // valid, and after 1,200,002 ms it is not.
        ad.adInfo.validTime = 1;
        idleFor(2);
        assertFalse(ad.isValid());
        ad.adInfo.validTime = 0;
        idleFor(20 * 60 * 1000 - 10);
        assertTrue(ad.isValid());
        idleFor(10);
        assertFalse(ad.isValid());
    }
}
