package com.lannevel.union.sdk;

import android.view.View;

/**
 * 聚合插屏广告
 */
public interface UnionInteractionAd {

    interface UnionInteractionAdListener {
        /**
         * The network's interstitial view, ready for the app to show.
         */
        void onInteractionAdLoad(View interactionView);

        void onError(int code, String message);
    }
}
