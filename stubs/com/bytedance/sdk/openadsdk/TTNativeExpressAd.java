/*
 * Stand-in (stubs/) for the tt ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A template-rendered draw-video ad: render() draws its own view and reports it to the interaction
 * listener. The host fires the other events through the listeners kept here.
 */
public class TTNativeExpressAd {
    public int interactionType = TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    public float width;
    public float height;

    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoListener;
    public TTAppDownloadListener downloadListener;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;

    private final View expressView;

    public TTNativeExpressAd(Context context) {
        expressView = new FrameLayout(context);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressView, width, height);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
