/*
 * Reports ad events as single debug log lines. Every event method funnels into report, which
 * writes "event=<name> slotId=… source=… adId=…" plus an optional tail under TAG. A null info
 * prints "null" for all three fields instead of throwing. For example, onVideoPause(info, 3200)
 * for a tt ad on home_draw yields "event=video_pause slotId=home_draw source=tt adId=null
 * played=3200".
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.banner.BannerAdInfo;

/**
 * 广告事件上报：each call reports one event under the tag UAD_REPORT.
 */
public final class AdInfo {
    /**
     * The example filters ShadowLog on this tag to print what was reported.
     */
    public static final String TAG = "UAD_REPORT";

    public static void onClick(BannerAdInfo info) {
        report("click", info, "");
    }

    public static void onShow(BannerAdInfo info) {
        report("show", info, "");
    }

    public static void onExpose(BannerAdInfo info) {
        report("expose", info, "");
    }

    public static void onVideoPause(BannerAdInfo info, long playedMs) {
        report("video_pause", info, " played=" + playedMs);
    }

    public static void onVideoComplete(BannerAdInfo info) {
        report("video_complete", info, "");
    }

    public static void onDownloadStart(BannerAdInfo info) {
        report("download_start", info, "");
    }

    public static void onDownloadFinish(BannerAdInfo info) {
        report("download_finish", info, "");
    }

    /**
     * Built separately because it carries a code and message rather than an ad, so it has no adId.
     */
    public static void reportError(String slotId, String source, int code, String msg) {
        BLogger.d(TAG, "event=error slotId=" + slotId + " source=" + source + " code=" + code + " msg=" + msg);
    }

    /**
     * figure is appended as is, so callers start it with a space.
     */
    private static void report(String event, BannerAdInfo info, String figure) {
        BLogger.d(TAG, "event=" + event + " slotId=" + (info == null ? null : info.slotId)
                + " source=" + (info == null ? null : info.source) + " adId=" + (info == null ? null : info.id) + figure);
    }
}
