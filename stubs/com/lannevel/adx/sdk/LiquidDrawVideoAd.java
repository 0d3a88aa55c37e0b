/*
 * Stand-in (stubs/) for the adx SDK, the maker's other SDK, which can't be had here: only the
 * members the union library calls. Not that SDK's code.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An adx draw-video ad: render() draws its view and reports it; the host fires the other events
 * through the listener kept here.
 */
public class LiquidDrawVideoAd {
    public String id;
    public String title;
    public double duration; // seconds
    public float width;
    public float height;

    public InteractionListener interactionListener;
    public boolean videoStarted;
    public boolean destroyed;

    private final View view;

    public LiquidDrawVideoAd(Context context) {
        view = new FrameLayout(context);
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
        }
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
