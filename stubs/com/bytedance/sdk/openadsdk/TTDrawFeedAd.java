/*
 * Stand-in (stubs/) for the tt ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A self-drawn draw-video ad. The host sets its facts; the SDK keeps the listeners it is handed, so
 * the host can fire its events, and wires the views registered for interaction.
 */
public class TTDrawFeedAd implements TTFeedAd {
    public String title;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String coverUrl;
    public String appName;
    public String downloadUrl;
    public int interactionType = TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    public double videoDuration; // seconds
    public Bitmap adLogo;

    public AdInteractionListener interactionListener;
    public VideoAdListener videoListener;
    public TTAppDownloadListener downloadListener;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;

    private final View adView;

    public TTDrawFeedAd(Context context) {
        adView = new FrameLayout(context);
    }

    public View getAdView() {
        return adView;
    }

    public TTImage getIcon() {
        return iconUrl == null ? null : new TTImage(iconUrl);
    }

    public TTImage getVideoCoverImage() {
        return coverUrl == null ? null : new TTImage(coverUrl);
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    /** Clicks on clickViews reach onAdClicked, clicks on creativeViews onAdCreativeClick. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
