/*
 * Adapts one draw-style video ad, taken from the adx, tt (feed or express), ks or gdt SDK, to the
 * UnionDrawVideoAd interface; every getter and action branches on the adSource string that the
 * chosen constructor sets. setInteractionListener is the central step. It builds the view for tt
 * feed and gdt ads from layouts and view holders, registers the SDK click, show, video and
 * download callbacks, and forwards them to the caller's interaction and video listeners while
 * reporting each event through AdInfo. A show event also calls AdPreloadManager.preloadDrawAdWf
 * for the same slot. render() then starts the adx video or plays the detail animation of the tt
 * feed layout, which needs the holder that setInteractionListener creates, and release() drops
 * views, listeners and the countdown. The scene 1 countdown uses the static countdownTimer with
 * remainingTime, so timers are shared across instances and resume from the time left.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.install.AppInstallHelper;
import com.lannevel.union.sdk.manager.AdPreloadManager;
import com.lannevel.union.sdk.report.AdInfo;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor stores one SDK ad object in its own field and fixes adSource. The tt source can
 * arrive as either a TTDrawFeedAd or a TTNativeExpressAd, so tt branches check which of those two
 * fields is non-null before using it.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Stored by the first setInteractionListener call and null-checked by most callbacks, because
     * release() clears it while SDK callbacks may still arrive. Once it is cleared, a new
     * setInteractionListener call is accepted again.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * Read by each video callback when the event fires rather than captured at registration, so it
     * can be set before or after setInteractionListener and takes effect for later events.
     */
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Receives the title-click, cancel and download events of the download confirmation dialog.
     * Only the tt scenes 1 to 3 and the gdt scenes other than 0 wire up that dialog, and only for
     * download or app ads.
     */
    UnionDrawVideoAd.CustomItemClickListener customClickListener;
    private String adSource; // 广告源：gdt、ks、tt、adx
    /**
     * Supplies id, title, duration in ms, cpm, validity window and download data, and is the
     * object passed to every AdInfo report. The error callbacks read adInfo.slotId directly, so it
     * must be non-null when a video error arrives.
     */
    BannerAdInfo adInfo; // 自定义广告对象
    /**
     * Set to the wall-clock time by every constructor and used as the base for getCacheTime and
     * isValid.
     */
    private long createTime = 0; // 广告创建时间，毫秒
    /**
     * Play start in ms, set again when play continues. A pause reports the time since this value
     * and then clears it to 0.
     */
    long videoStartTime = 0;
    /**
     * Used only by render() for tt feed ads outside scenes 1 to 3. render cancels the previous
     * animator before loading a new one, and release() cancels it too.
     */
    private Animator detailAnimator;
    /**
     * The constructor sets one of these five. release() nulls the adx, tt feed and ks fields,
     * after which getters for those sources fall back to their defaults; the express and gdt
     * fields stay set.
     */
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * Built by setInteractionListener for tt feed and gdt ads and returned by getDrawView for
     * them, so it is null until that call and again after release().
     */
    private View adView;
    DrawVideoAdViewHolder drawViewHolder; // TTDrawFeedAd，其他场景
    KSDrawVideoAdViewHolder ksViewHolder; // KsDrawAd
    TTDrawVideoAdViewHolder ttViewHolder; // TTDrawFeedAd，场景 1/2/3
    private GDTDrawVideoAdViewHolder gdtViewHolder; // NativeUnifiedADData
    /**
     * Static, so every instance shares one timer. Starting a countdown in any instance cancels
     * whatever timer is stored, and release() on any instance cancels it as well.
     */
    static CountDownTimer countdownTimer;
    /**
     * Only the scene 1 start callbacks load it from adInfo.videoDuration, so in other scenes it
     * stays 0 and no resume starts a timer. Every tick takes 1000 off, and a resume counts down
     * from what is left: 15000 becomes 12000 after three ticks.
     */
    long remainingTime; // 剩余毫秒
    /**
     * Taken from slot.getScene() for tt feed ads and from showPositionType for ks and gdt ads; the
     * express and adx constructors leave it 0. It picks the layout, whether the info bar is
     * revealed late, and whether the countdown runs.
     */
    int scene;
    /**
     * Passed to AdPreloadManager.preloadDrawAdWf on every show event, so loading for the same slot
     * starts once this ad is shown.
     */
    UnionAdSlot adSlot;

    /**
     * Calls destroy on the gdt and tt feed ad objects only and leaves fields and listeners in
     * place. release() is the call that destroys the adx and express objects and drops views and
     * listeners.
     */
    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public BannerAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age of this wrapper in whole seconds, truncated by integer division: an object created
        // 2,999 ms ago gives "2", and a fresh one gives "0".
        long millis = System.currentTimeMillis() - createTime;
        return "" + millis / 1000;
    }

    /**
     * Falls back to the string "0" when no ad info was given.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * adx asks its SDK directly, while the other sources convert adInfo.videoDuration from
     * milliseconds to seconds, so 15500 gives 15.5. A missing ad object or info, or an unknown
     * source, yields 0, because a matching branch that fails its null check falls through to
     * branches that cannot match.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getDuration();
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000d;
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000d;
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000d;
            }
        }
        return 0;
    }

    /**
     * tt feed and gdt return adView, which exists only after setInteractionListener has built it.
     * A tt ad is checked as a feed ad first and as an express ad second, and ks asks its SDK for a
     * view with the current activity on each call.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getView();
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (ttDrawFeedAd != null) {
                return adView;
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (ttExpressAd != null) {
                return ttExpressAd.getExpressAdView();
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (ksDrawAd != null) {
                return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (gdtAdData != null) {
                return adView;
            }
        }
        return null;
    }

    /**
     * adx takes the id from its SDK and the other sources take it from adInfo. An empty string
     * means no source matched or the needed object is missing.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getId();
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        return "";
    }

    /**
     * Returns -1 when no ad info is set, otherwise adInfo.proType unchanged.
     */
    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return adSource;
    }

    /**
     * Same dispatch as getId: adx asks its SDK, the others read adInfo.title, and an empty string
     * covers every miss.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getTitle();
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        return "";
    }

    /**
     * Empty string when no ad info is set.
     */
    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * The default window is 20 minutes, 1,200,000 ms, and a positive adInfo.validTime replaces it.
     * With validTime 300000, an ad created six minutes ago is invalid; with validTime 0, it stays
     * valid until twenty minutes pass.
     */
    @Override
    public boolean isValid() {
        long validTime = 20 * 60 * 1000;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        if (System.currentTimeMillis() - createTime < validTime) {
            return true;
        }
        return false;
    }

    /**
     * Drops views, holders, the animator, the shared countdown and all listeners, so SDK callbacks
     * that still fire find nothing to update or notify. The tt feed and ks objects are only nulled
     * here while adx and express are destroyed; the gdt object and ttViewHolder are left as they
     * are.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawViewHolder = null;
        gdtViewHolder = null;
        adView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Cancelling the static timer also stops a countdown started by any other instance.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customClickListener = null;
    }

    /**
     * For adx, the video start is posted to the main looper, so it runs on the main thread
     * whichever thread calls render. For tt feed ads outside scenes 1 to 3, it resets and replays
     * the detail animation; this needs drawViewHolder, which exists only after
     * setInteractionListener. Every other source and scene returns without doing anything.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (ttDrawFeedAd == null) {
                return;
            }
            // Scenes 1 to 3 use the ttViewHolder layout, which has no detail card to animate.
            if (scene == 1 || scene == 2 || scene == 3) return;
            // Cancelling first means a repeated render never leaves two animators driving the same
            // detail block.
            if (detailAnimator != null) {
                detailAnimator.cancel();
                detailAnimator = null;
            }
            // Puts the layout back to its start state before each run: action button hidden and
            // unselected, card hidden and shifted 1000 px to the left, detail block at translation
            // 0, and leftover view animations cleared.
            drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
            drawViewHolder.rl_ad_detail_card.clearAnimation();
            drawViewHolder.ll_ad_detail.setTranslationX(0);
            drawViewHolder.ll_ad_detail.clearAnimation();
            drawViewHolder.btn_video_ad_action.setSelected(false);
            // The animator comes from a resource and targets the detail block. Its listener times
            // the button and the card around that animation.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Bound to the looper of the thread running the animator. The button appears
                    // 3000 ms and turns selected 5000 ms after the animation starts. These posts
                    // are not tied to detailAnimator, so cancelling it or calling render() again
                    // does not remove them; after release() they find no views and do nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawViewHolder != null) {
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 3 * 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawViewHolder != null) {
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }
                    }, 5 * 1000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The card becomes visible only after the detail animation ends, then slides
                    // from -1000 to 0 over 300 ms. release() cancels the animation after it has
                    // dropped the views, so this end then does nothing.
                    if (drawViewHolder != null) {
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            detailAnimator.start();
        }
    }

    /**
     * Only the gdt ad object gets an explicit resume; the call does nothing for other sources.
     */
    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void setAdInfo(BannerAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        this.customClickListener = listener;
    }

    /**
     * Central setup step, run once per stored listener. It wires adx and express ads to their SDK
     * render callbacks, builds the view synchronously for tt feed and gdt ads and reports success
     * with size 0 by 0, and reports ks success before registering its callbacks. Each SDK callback
     * forwards to interactionListener or videoListener and reports the event through AdInfo.
     */
    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        // A second call while a listener is stored returns here, so views are built and SDK
        // callbacks are registered only once; the new listener is ignored.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;

        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Click and show are forwarded first and then reported, with the SDK's
                        // view and type passed through unchanged.
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, type);
                        }
                        AdInfo.onClick(adInfo);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, type);
                        }
                        // Every show path in this class reports both a show and an exposure, then
                        // starts preloading for the same slot.
                        AdInfo.onShow(adInfo);
                        AdInfo.onExpose(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(view, msg, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Uses the listener argument captured here rather than the field, so it is
                        // still called after release() has cleared the field.
                        listener.onRenderSuccess(view, width, height);
                    }
                });
                // adx renders through its SDK, and the caller learns the result through the
                // render callbacks above.
                adxDrawAd.render();
                return;
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (ttDrawFeedAd != null) {
                View view = null;
                // Scenes other than 1, 2 and 3 get the full layout, with a detail card that
                // render() animates. Scenes 1 to 3 get the TT layout in the else branch.
                if (scene != 1 && scene != 2 && scene != 3) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    view = inflater.inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(view);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's video view is fetched now but added to video_layout only after all
                    // text, icons and listeners are set.
                    View videoView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Both icon slots show the same image: the icon URL loaded with Glide when
                    // present, else the SDK's logo bitmap.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    // Without a cover URL, the thumbnail keeps whatever the layout defines.
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                    }
                    // Title and description each fill two text views of the layout.
                    drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                    // Builds an inline badge. The drawable is sized 28 by 16 dp and placed as an
                    // ImageSpan over characters 1 to 3 of " ad", so the leading space stays as a
                    // gap and the two letters are drawn as the image after the description.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // With density 3, dpToPx gives 28*3+0.5 = 84.5, truncated to 84 px wide, and
                    // 16*3+0.5 = 48.5, truncated to 48 px high.
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan span = new ImageSpan(drawable);
                    SpannableString spannable = new SpannableString(" ad");
                    spannable.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spannable);

                    // Clearing first keeps a single video view in the container.
                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(videoView);
                    // The SDK duration is multiplied by 1000 and truncated to int for the progress
                    // bar maximum, so 15.5 becomes 15500.
                    int maxProgress = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(maxProgress);
                    // Close slides the card 1000 px left over 300 ms. The detail block slides back
                    // to 0 only if the card actually ends at -1000, so an interrupted slide leaves
                    // the block where it is.
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                        }
                    });
                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, both action views get "
                    // >" appended; any other text is shown as is.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }
                    // 可以被点击的view
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.layout_container_ad);
                    // 触发创意广告的view
                    List<View> creativeViews = new ArrayList<>();
                    // Both action views go into clickViews, so creativeViews is passed empty and
                    // every registered view is handled as a plain click.
                    clickViews.add(drawViewHolder.btn_video_ad_action);
                    clickViews.add(drawViewHolder.tv_video_ad_action);
                    // onAdClicked delegates to onAdCreativeClick, so both kinds of click report
                    // once to AdInfo and reach the listener with type 0.
                    ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            onAdCreativeClick(view, ad);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdInfo.onClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                // The SDK passes no view on show, so the listener receives null
                                // and type 0.
                                interactionListener.onAdShow(null, 0);
                            }
                            AdInfo.onShow(adInfo);
                            AdInfo.onExpose(adInfo);
                            AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    // Forwards each video event to videoListener. Start and continue record the
                    // time, pause reports the played span, and complete is reported through
                    // AdInfo.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Reported under source "tt" with code 60009 and a detail string
                            // joining both codes, so 2 and -1004 give "2:-1004".
                            AdInfo.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            // Marks the start so the next pause can report how long playback ran.
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // The played span is now minus the last start or continue: started at
                            // 1000 and paused at 8000, it reports 7000. Clearing to 0 marks that
                            // no span is open.
                            AdInfo.onVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.onVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    // Download callbacks are registered only for download-type ads.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {//下载需要设定下载状态回调
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            // These flags limit the start and finish reports to one each for this
                            // listener, however often the SDK calls the progress or finish
                            // callbacks.
                            private boolean downloadActiveReported;
                            private boolean downloadFinishedReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActiveReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdInfo.onDownloadStart(adInfo);
                                    downloadActiveReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // Finishing reports once, then hands adInfo.downloadUrl and adInfo
                                // to AppInstallHelper.install when ad info is present.
                                if (!downloadFinishedReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdInfo.onDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String downloadUrl = adInfo.downloadUrl;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + downloadUrl);
                                        AppInstallHelper.install(downloadUrl, adInfo);
                                    }
                                    downloadFinishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                } else {
                    // Scenes 1 to 3 share the TT layout and ttViewHolder; render() does nothing
                    // for them.
                    final Context context = AdUnionTool.getAdTool().getContext();
                    // A final local copy, so the inner listeners can capture the ad object.
                    final TTDrawFeedAd drawFeedAd = ttDrawFeedAd;
                    drawFeedAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(view);
                    // Scene 3 starts with the info bar hidden, and the show callback reveals it
                    // later; scenes 1 and 2 show it at once.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View videoView = drawFeedAd.getAdView();
                    drawFeedAd.setCanInterruptVideoPlay(true);
                    if (drawFeedAd.getVideoCoverImage() != null && drawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(drawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(drawFeedAd.getTitle());
                    // The action text is the download string for download-type ads and the landing
                    // string otherwise.
                    ttViewHolder.ad_action.setText(drawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD
                            ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Scene 1 shows the countdown label only when a positive duration is known and
                    // uses the reward description. Scenes 2 and 3 hide the label and repeat the
                    // title as the description.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(drawFeedAd.getTitle());
                    }
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    // For non-download ads, the title bar is a plain SDK click view. For download
                    // ads it is not registered; its own click opens a confirm dialog, and
                    // confirming calls performClick on layoutAction, which is registered, so the
                    // SDK handles that click.
                    if (drawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "ttViewHolder.layoutTitle click");
                                // The dialog is created before the listener hears of the title
                                // click, but it is shown only if the current activity exists and
                                // is neither destroyed nor finishing.
                                Dialog alertDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customClickListener != null) {
                                            customClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        ttViewHolder.layoutAction.performClick();
                                        if (customClickListener != null) {
                                            customClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);
                                // onTitleClick receives the tt interaction type here; the gdt path
                                // passes its pattern type instead.
                                if (customClickListener != null) {
                                    customClickListener.onTitleClick(drawFeedAd.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    alertDialog.show();
                                }
                            }
                        });
                    }
                    // layoutAction is registered in every case, and the dialog's download button
                    // relies on that.
                    clickViews.add(ttViewHolder.layoutAction);
                    drawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            onAdCreativeClick(view, ad);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdInfo.onClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdInfo.onShow(adInfo);
                            AdInfo.onExpose(adInfo);
                            AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                            // Scene 3 only. 3000 ms after show, the animation is built; 500 ms
                            // later, the info bar becomes visible and slides up from one own
                            // height below into place over 400 ms, so it appears 3.5 s after the
                            // show.
                            if (scene == 3) {
                                // With no holder or bar, the reveal is skipped.
                                final RelativeLayout layout = ttViewHolder == null ? null : ttViewHolder.adInfoContainer;
                                if (layout == null) {
                                    return;
                                }
                                try {
                                    layout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (layout != null) {
                                                final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                                                translateAnimation.setDuration(400L);
                                                layout.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        layout.setVisibility(View.VISIBLE);
                                                        layout.startAnimation(translateAnimation);
                                                    }
                                                }, 500L);
                                            }
                                        }
                                    }, 3 * 1000L);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                    drawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdInfo.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // Scene 1 with a known duration cancels any stored timer, then starts
                            // a countdown of adInfo.videoDuration ms that ticks every second; a
                            // tick at 14980 ms left shows "14s".
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownTimer = null;
                                }
                                remainingTime = adInfo.videoDuration;
                                countdownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long downTime) {
                                        try {
                                            // The field drops by 1000 per tick regardless of the
                                            // real time left, and a resumed timer counts from it.
                                            remainingTime = remainingTime - 1000;
                                            // downTime / 1000 truncates, so 999 ms left shows
                                            // "0s", and a negative value also gives "0s".
                                            ttViewHolder.ad_video_time.setText(downTime < 0 ? "0s" : (downTime / 1000 + "s"));
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                countdownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdInfo.onVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            // Pause only cancels the timer, and onVideoAdContinuePlay starts a
                            // new one from remainingTime.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            // Resume restarts the countdown only in scene 1 and only with time
                            // left, building a new timer from remainingTime after dropping the old
                            // one.
                            if (scene == 1 && adInfo != null && remainingTime > 0) {
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownTimer = null;
                                }
                                countdownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long downTime) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            ttViewHolder.ad_video_time.setText(downTime < 0 ? "0s" : (downTime / 1000 + "s"));
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                countdownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.onVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    if (drawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {//下载需要设定下载状态回调
                        drawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadActiveReported;
                            private boolean downloadFinishedReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActiveReported) {
                                    // Same once-only download reporting as the full-layout branch.
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdInfo.onDownloadStart(adInfo);
                                    downloadActiveReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinishedReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdInfo.onDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String downloadUrl = adInfo.downloadUrl;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + downloadUrl);
                                        AppInstallHelper.install(downloadUrl, adInfo);
                                    }
                                    downloadFinishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(videoView);
                }
                // Both tt feed branches end here. The built view is stored, and success is
                // reported at once with size 0 by 0 through the field that now holds the listener.
                adView = view;
                interactionListener.onRenderSuccess(adView, 0, 0);
                return;
            }
        }
        // gdt builds its view synchronously and reports size 0 by 0 through the listener argument.
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (gdtAdData != null) {
                adView = createGdtView(gdtAdData);
                listener.onRenderSuccess(adView, 0, 0);
                return;
            }
        }
        // Express ads render inside the SDK, so callbacks are attached first and render() comes
        // last. The caller gets the result through onRenderSuccess or onRenderFail; adView stays
        // null, and getDrawView uses getExpressAdView.
        if ("tt".equalsIgnoreCase(adSource)) {
            if (ttExpressAd != null) {
                ttExpressAd.setCanInterruptVideoPlay(true);
                ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, type);
                        }
                        AdInfo.onClick(adInfo);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, type);
                        }
                        AdInfo.onShow(adInfo);
                        AdInfo.onExpose(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(view, msg, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (interactionListener != null) {
                            interactionListener.onRenderSuccess(view, width, height);
                        }
                    }
                });
                ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        // Same error report as the feed paths: source "tt", code 60009, and both
                        // codes joined by a colon.
                        AdInfo.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused() {
                        AdInfo.onVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                        videoStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete() {
                        AdInfo.onVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {//下载需要设定下载状态回调
                    ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadActiveReported;
                        private boolean downloadFinishedReported;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActiveReported) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                                AdInfo.onDownloadStart(adInfo);
                                downloadActiveReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            // Reports the finish and starts installation once, the same as the
                            // feed listeners.
                            if (!downloadFinishedReported) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                                AdInfo.onDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    String downloadUrl = adInfo.downloadUrl;
                                    Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + downloadUrl);
                                    AppInstallHelper.install(downloadUrl, adInfo);
                                }
                                downloadFinishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
                ttExpressAd.render();
                return;
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (ksDrawAd != null) {
                // ks success is reported before the interaction callbacks are registered. It
                // passes the view the SDK builds for the current activity, the value of
                // getScreenWidthDp, and the value of UIUtils.getHeight, both read from that
                // activity.
                if (listener != null) {
                    float w = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                    float h = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                    listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), w, h);
                }

                // ks reports clicks and shows without a view, so the listener gets null and type
                // 0.
                ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(null, 0);
                        }
                        AdInfo.onClick(adInfo);
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }

                        AdInfo.onShow(adInfo);
                        AdInfo.onExpose(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // Records the start for the pause report before the scene 1 countdown
                        // below.
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        BLogger.d("UAD_LOG", "onVideoPlayStart");
                        // Same scene 1 countdown as the tt paths, writing its label into
                        // ksViewHolder inside a try block, so a failed label update does not stop
                        // the timer.
                        if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            remainingTime = adInfo.videoDuration;
                            countdownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long downTime) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        ksViewHolder.ad_video_time.setText(downTime < 0 ? "0s" : (downTime / 1000 + "s"));
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countdownTimer.start();
                        }
                    }

                    @Override
                    public void onVideoPlayResume() {
                        videoStartTime = System.currentTimeMillis();
                        BLogger.d("UAD_LOG", "onVideoPlayResume");
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        // ks resume follows the tt rule: scene 1 only, and only with time left.
                        if (scene == 1 && adInfo != null && remainingTime > 0) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            countdownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long downTime) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        ksViewHolder.ad_video_time.setText(downTime < 0 ? "0s" : (downTime / 1000 + "s"));
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countdownTimer.start();
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {
                        // Pause reports the played span, clears the start and cancels the timer
                        // without clearing the field, so a later resume replaces it.
                        BLogger.d("UAD_LOG", "onVideoPlayPause");
                        AdInfo.onVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                        videoStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // End of playback reports completion; the countdown is not cancelled here
                        // and runs to its own finish.
                        AdInfo.onVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError() {
                        if (videoListener != null) {
                            // The ks callback carries no codes, so 403 is passed for both and
                            // reported as "403:403".
                            videoListener.onVideoError(403, 403);
                        }
                        AdInfo.reportError(adInfo.slotId, "ks", 60009, 403 + ":" + 403);
                    }
                });
            }
        }


    }

    /**
     * The listener is read when each event fires, so setting it after setInteractionListener still
     * applies to later video events.
     */
    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Returns adInfo.source, which is separate from getSource(): that one returns the adSource
     * string fixed by the constructor. Returns null when no info is set.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 16 dp at density 2.75 gives
     * 44.5, then 44.
     */
    private static int dpToPx(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /*--******************************************************
     *
     * 构造函数
     *
     ********************************************************/

    public DrawVideoAdImpl(TTDrawFeedAd data, BannerAdInfo adInfo, UnionAdSlot slot) {
        // Only this constructor reads the scene from the slot, so the slot must be non-null here;
        // the others just store it.
        this.adSource = "tt";
        this.ttDrawFeedAd = data;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = slot;
        this.scene = slot.getScene();
    }

    /**
     * Express ads keep scene 0, so no scene-dependent layout or countdown applies to them.
     */
    public DrawVideoAdImpl(TTNativeExpressAd data, BannerAdInfo adInfo, UnionAdSlot slot) {
        this.adSource = "tt";
        this.ttExpressAd = data;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    /**
     * ks and gdt take the scene from showPositionType rather than from the slot.
     */
    public DrawVideoAdImpl(KsDrawAd data, BannerAdInfo adInfo, int showPositionType, UnionAdSlot slot) {
        this.adSource = "ks";
        this.ksDrawAd = data;
        this.adInfo = adInfo;
        scene = showPositionType;
        this.createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    /**
     * adx keeps scene 0; its view, render and callbacks all come from its SDK.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd data, BannerAdInfo adInfo, UnionAdSlot slot) {
        this.adSource = "adx";
        this.adxDrawAd = data;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    public DrawVideoAdImpl(NativeUnifiedADData data, BannerAdInfo adInfo, int showPositionType, UnionAdSlot slot) {
        this.adSource = "gdt";
        this.gdtAdData = data;
        this.adInfo = adInfo;
        this.scene = showPositionType;
        this.adSlot = slot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Inflates the gdt layout, fills it according to scene, binds click and creative views with
     * bindAdToView, attaches the media view for video ads and registers the event listener. Errors
     * while filling or binding are caught and logged, and the view is still returned.
     */
    private View createGdtView(final NativeUnifiedADData gdtAdData) {
        if (gdtAdData == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        try {
            // Scene 3 hides the info bar until the exposure callback reveals it, and scene 1 shows
            // it; scene 0 hides it below in favour of the detail card.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the countdown label only with a positive duration and uses the reward
            // text. Every other scene hides the label and uses the ad title.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(gdtAdData.getTitle());
            }
            final List<View> clickViews = new ArrayList<>();
            final List<View> creativeViews = new ArrayList<>();
            // Scene 0 uses the detail card. The app name comes from getAppMiitInfo, or from
            // adInfo.appName when that is empty; the title is the description, the icon is the
            // creative view, and the action text is the click view.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = gdtAdData.getAppMiitInfo() != null ? gdtAdData.getAppMiitInfo().getAppName() : "";
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(gdtAdData.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(gdtAdData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(gdtAdData.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // Close only hides the card; only this method sets it visible, and that happens
                // before this listener exists.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Other scenes use the title bar. The SDK icon URL is written into adInfo before
                // adInfo is passed to the confirm dialog.
                gdtViewHolder.ad_title.setText(gdtAdData.getTitle());
                gdtViewHolder.ad_action.setText(gdtAdData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = gdtAdData.getIconUrl();
                // Same split as tt: a non-app ad registers the title bar as a creative view, while
                // an app ad opens the confirm dialog, whose download button clicks layoutAction.
                if (!gdtAdData.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog alertDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customClickListener != null) {
                                        customClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customClickListener != null) {
                                        customClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customClickListener != null) {
                                // The gdt path passes getAdPatternType to onTitleClick.
                                customClickListener.onTitleClick(gdtAdData.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                alertDialog.show();
                            }
                        }
                    });
                }
                // layoutAction is a click view in every scene other than 0.
                clickViews.add(gdtViewHolder.layoutAction);
            }
            // Binding runs only if every step above succeeded, since it shares their try block.
            gdtAdData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, creativeViews);

        } catch (Exception e) {
            Log.d("uad", "gdtViewHolder.exception=" + e.getMessage());
        }
        // 视频广告
        if (gdtAdData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            gdtAdData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int v) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Same scene 1 countdown as the other sources, writing its label into
                    // gdtViewHolder.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        remainingTime = adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        countdownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    gdtViewHolder.ad_video_time.setText(downTime < 0 ? "0s" : (downTime / 1000 + "s"));
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Pause reports the played span and cancels the timer, keeping remainingTime
                    // for the resume.
                    AdInfo.onVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // Unlike tt and ks, resume has no scene check. remainingTime only becomes
                    // positive in scene 1, though, so other scenes start no timer.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    if (remainingTime > 0) {
                        countdownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    gdtViewHolder.ad_video_time.setText(downTime < 0 ? "0s" : (downTime / 1000 + "s"));
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdInfo.onVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Completion sets the label to "0s", so it ends at zero however the ticks
                    // fell.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // gdt gives one code, which is passed as both arguments; the report joins
                        // the code with the error message instead.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdInfo.reportError(adInfo.slotId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());

                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoStop() {
                }

            });
        }
        // Connects ad-level events. Errors go to onRenderFail with a null view, clicks and
        // exposure are forwarded and reported, and status changes update the action texts.
        gdtAdData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdInfo.onClick(adInfo);
            }

            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdInfo.onShow(adInfo);
                AdInfo.onExpose(adInfo);
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                // Scene 3 reveal, timed as in the tt path: the bar appears and slides up 3.5 s
                // after exposure.
                if (scene == 3) {
                    final RelativeLayout layout = gdtViewHolder == null ? null : gdtViewHolder.adInfoContainer;
                    if (layout == null) {
                        return;
                    }
                    try {
                        layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (layout != null) {
                                    final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                                    translateAnimation.setDuration(400L);
                                    layout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            layout.setVisibility(View.VISIBLE);
                                            layout.startAnimation(translateAnimation);
                                        }
                                    }, 500L);
                                }
                            }
                        }, 3 * 1000L);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onADStatusChanged() {
                // Non-app ads always show the landing text. App ads map each getAppStatus value to
                // a text on both action views, and any unlisted status falls back to the landing
                // text. Exceptions are swallowed, so a failed update leaves the old text.
                try {
                    if (!gdtAdData.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        switch (gdtAdData.getAppStatus()) {
                            case 0:
                            case 32:
                                // 立即下载
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                // 立即打开
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                // 下载进度
                                gdtViewHolder.ad_action.setText("下载" + gdtAdData.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + gdtAdData.getProgress() + "%");
                                break;
                            case 8:
                                // 点击安装
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                // 查看详情
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Returned even when filling or binding threw, since those exceptions are caught above.
        return view;
    }
}
