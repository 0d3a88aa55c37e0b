package com.lannevel.union.sdk;

import android.view.View;

/**
 * 聚合开屏广告
 */
public interface UnionSplashAd {

    interface UnionSplashAdListener {
        /**
         * The network's splash view, ready to be added to the app's container.
         */
        void onSplashAdLoad(View splashView);

        void onError(int code, String message);
    }
}
