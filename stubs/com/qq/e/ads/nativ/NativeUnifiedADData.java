/*
 * Stand-in (stubs/) for the gdt ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

/**
 * A self-drawn ad. The host sets its facts and app status; the SDK keeps the listeners it is
 * handed, so the host can fire its events, and a click on a bound view reaches onADClicked.
 */
public class NativeUnifiedADData {
    public static final int PATTERN_VIDEO = 2;

    public String id;
    public String title;
    public String iconUrl;
    public String appName;
    public String downloadUrl;
    public boolean appAd;
    public int adPatternType = PATTERN_VIDEO;
    public int videoDuration; // ms
    public int appStatus;
    public int progress;

    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public VideoOption videoOption;
    public ViewGroup mediaView;
    public boolean resumed;
    public boolean destroyed;

    public static class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appName == null ? null : new AppMiitInfo(appName);
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> creativeViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> eventListener.onADClicked());
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> eventListener.onADClicked());
        }
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaView = mediaView;
        this.videoOption = option;
        this.mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
