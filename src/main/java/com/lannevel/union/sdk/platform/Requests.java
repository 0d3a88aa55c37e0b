/*
 * Builds the AdInventory callbacks that every network loader hands to its SDK. On success, a
 * network's answer becomes the library's listener call. On failure, each kind shares fallBack,
 * which either re-runs the waterfall loader with the same auction string or lets the listener's
 * onError fire. Exactly one of the two happens for each failure.
 */
package com.lannevel.union.sdk.platform;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.BannerAdInfo;
import com.lannevel.union.sdk.mediation.AdLoader;

import java.util.ArrayList;
import java.util.List;

import standin.AdInventory;

/**
 * What every network's request does with its answer.
 */
final class Requests {

    /**
     * Each network supplies one as a lambda that copies its own ad type's fields.
     */
    interface DrawAdMaker<T> {
        /** Adds the ad's own facts to info and wraps the ad. */
        UnionDrawVideoAd make(T ad, BannerAdInfo info);
    }

    /**
     * A failed request moves a waterfall on when fallback is allowed and the loader is not done;
     * returns false when the failure is the caller's to report.
     */
    static boolean fallBack(AdLoader loader, String auction, boolean allowFallback) {
        // For example, with allowFallback true and a loader not yet done, this calls load and
        // returns true, so the listener hears nothing. A null loader, as on a direct request,
        // returns false and the error is reported.
        if (allowFallback && loader != null && !loader.isDone()) {
            // load runs inside the network's failure callback, so each fallback step sits one call
            // deeper on the same stack.
            loader.load(auction);
            return true;
        }
        return false;
    }

    static <T> AdInventory.Callback<T> draw(final UnionAdSlot slot, final String source, final DrawAdMaker<T> maker,
                                            final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                            final AdLoader loader, final String auction, final boolean allowFallback) {
        return new AdInventory.Callback<T>() {
            @Override
            public void onLoaded(List<T> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (T ad : ads) {
                    // Every ad gets a fresh info object. The slot fields are read when the answer
                    // arrives, so any change made to the slot after the request shows up here.
                    BannerAdInfo info = new BannerAdInfo();
                    info.slotId = slot.getSlotId();
                    info.cpm = slot.getCpm();
                    info.wfSort = slot.getWf_sort();
                    info.validTime = slot.getValid_time();
                    info.source = source;
                    drawAds.add(maker.make(ad, info));
                }
                // Called even when the network answered with an empty list.
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onFailed(int code, String message) {
                if (!fallBack(loader, auction, allowFallback)) {
                    listener.onError(code, message);
                }
            }
        };
    }

    static AdInventory.Callback<View> splash(final UnionSplashAd.UnionSplashAdListener listener,
                                             final AdLoader loader, final String auction, final boolean allowFallback) {
        return new AdInventory.Callback<View>() {
            @Override
            public void onLoaded(List<View> ads) {
                // Only the first view is passed on; an empty list throws
                // IndexOutOfBoundsException.
                listener.onSplashAdLoad(ads.get(0));
            }

            @Override
            public void onFailed(int code, String message) {
                if (!fallBack(loader, auction, allowFallback)) {
                    listener.onError(code, message);
                }
            }
        };
    }

    static AdInventory.Callback<View> interaction(final UnionInteractionAd.UnionInteractionAdListener listener,
                                                  final AdLoader loader, final String auction, final boolean allowFallback) {
        return new AdInventory.Callback<View>() {
            @Override
            public void onLoaded(List<View> ads) {
                // Same rule as splash: the first view only, and an empty list throws.
                listener.onInteractionAdLoad(ads.get(0));
            }

            @Override
            public void onFailed(int code, String message) {
                if (!fallBack(loader, auction, allowFallback)) {
                    listener.onError(code, message);
                }
            }
        };
    }
}
