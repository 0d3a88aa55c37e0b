/*
 * The face each network's draw ad is given. The caller receives a list of them through
 * UnionDrawVideoAdListener. It attaches InteractionListener and VideoListener, puts getDrawView()
 * into its own hierarchy and calls render(), the order the example follows.
 * CustomItemClickListener is a separate hook that setCustomItemClickListener installs.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.BannerAdInfo;

import java.util.List;

/**
 * 聚合 Draw 视频流广告
 */
public interface UnionDrawVideoAd {

    void destroy();

    BannerAdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    double getVideoDuration();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(BannerAdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    interface UnionDrawVideoAdListener {
        /**
         * Called from Requests.draw with one wrapped ad per ad the network returned, so the list
         * can be empty.
         */
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        /**
         * Reached after a failed request only when Requests.fallBack declines to move the
         * waterfall on.
         */
        void onError(int code, String message);
    }

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int interactionType);
    }
}
