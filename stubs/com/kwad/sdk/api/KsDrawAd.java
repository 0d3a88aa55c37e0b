/*
 * Stand-in (stubs/) for the ks ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A draw-video ad that draws its own view. The host sets its facts and fires its events through
 * the listener kept here.
 */
public class KsDrawAd {
    public String id;
    public String title;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    public long videoDuration; // ms

    public AdInteractionListener interactionListener;

    private View drawView;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    /** The SDK's own view, made once for the first context asked with. */
    public View getDrawView(Context context) {
        if (drawView == null && context != null) {
            drawView = new FrameLayout(context);
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }
}
