/*
 * Stand-in (stubs/) for the tt ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);
    }
}
