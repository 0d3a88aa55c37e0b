/*
 * Runs the library end to end under Robolectric and prints the results. It starts the library with
 * app ids and a settings string, registers one draw ad in the tt draw-feed inventory, and loads
 * the 'home_draw' slot through WaterfallDrawAdLoader. When the ad arrives, the load callback
 * attaches a Heard listener and puts the ad's view on screen. The run then fires the tt ad's own
 * show and video-start callbacks and clicks the container. Last, it prints what Heard collected
 * and the lines AdInfo logged under its tag.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.mediation.WaterfallDrawAdLoader;
import com.lannevel.union.sdk.report.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The library at work in a host app, run under Robolectric: start it, load a draw ad for a slot
 * through its waterfall [gdt, tt], render it, and print what comes back. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdExample {
    /**
     * Names of the callbacks that reached Heard, in arrival order; the end of run() prints them.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Nothing is asserted, so the run fails only if some call throws.
     */
    @Test
    public void run() {
        // 1. The host app starts the library once, with each network's app id and the ad settings.
        AdUnionTool.init(RuntimeEnvironment.getApplication(), Map.of("tt", "tt-app", "gdt", "gdt-app"),
                "{data:{as:[{id:'home_draw',wf:{so:["
                        + "{id:'gdt',si:'gdt-unit',pos:1,vt:600000,cpm:'12.5'},"
                        + "{id:'tt',si:'tt-unit',pos:2,vt:600000,cpm:'10.0',st:1}]}}]}}");
        // setup() takes the activity through create, start and resume, because the loaded ad's
        // view later becomes its content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 2. The stand-in networks: tt has one draw ad, gdt has none.
        TTDrawFeedAd ttAd = new TTDrawFeedAd(activity);
        ttAd.title = "Tea Garden";
        ttAd.description = "Grow your own tea";
        ttAd.buttonText = "Play now";
        ttAd.videoDuration = 15;
        // Filed under unit "tt-unit", the si of the tt entry in the settings; nothing is filed for
        // "gdt-unit". When the gdt request fails, Requests.fallBack calls the loader's load again
        // with the same auction string, provided fallback is allowed and the loader is not done.
        TTAdNative.DRAW_FEED.fill("tt-app", "tt-unit", ttAd);

        // 3. Load a draw ad for the slot through its waterfall, and show what arrives.
        UnionAdSlot slot = new UnionAdSlot();
        // The id must equal the 'home_draw' id in the settings, because both the waterfall lookup
        // below and TtAdLoader's slot-type lookup key on it.
        slot.setSlotId("home_draw");
        // The waterfall is copied into a new ArrayList, so the loader gets a list of its own. The
        // empty string passed to load is the auction value that fallBack hands back on each retry.
        new WaterfallDrawAdLoader(slot, new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall("home_draw")),
                new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                    @Override
                    public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                        // Only the first ad is used; an empty list would throw
                        // IndexOutOfBoundsException here, and Requests.draw passes one on when the
                        // network answers with no ads.
                        UnionDrawVideoAd ad = ads.get(0);
                        System.out.println("loaded: source=" + ad.getSource() + " title=" + ad.getTitle()
                                + " wfSort=" + ad.getWfSort() + " cpm=" + ad.getCpm() + " duration=" + ad.getVideoDuration() + "s");
                        // A single Heard fills both listener roles, so interaction and video
                        // callbacks land in the same list.
                        Heard listener = new Heard();
                        ad.setVideoListener(listener);
                        ad.setInteractionListener(listener);
                        // The view becomes the activity's content before render(), which is what
                        // lets activity.findViewById at the click step reach layout_container_ad.
                        activity.setContentView(ad.getDrawView());
                        ad.render();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Reached only when a failure is not passed on, for example when
                        // Requests.fallBack returns false.
                        System.out.println("no ad: " + code + " " + message);
                    }
                }).load("");
        // Runs everything queued on the paused main looper so the load and render work is done
        // before step 4.
        shadowOf(Looper.getMainLooper()).idle();

        // 4. The stand-in tt SDK shows the ad, the user taps it, and the video starts.
        ttAd.interactionListener.onAdShow(ttAd);
        // Both draw view holders look up this container id, so the click works whichever layout
        // the ad used.
        activity.findViewById(R.id.layout_container_ad).performClick();
        // Step 4 dereferences ttAd's listener fields directly, so the loaded ad must have set
        // them; if it has not, this throws NullPointerException.
        ttAd.videoListener.onVideoAdStartPlay(ttAd);

        System.out.println("callbacks heard: " + heard);
        // ShadowLog keeps the log lines written during the run, and this filters them to AdInfo's
        // tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdInfo.TAG)) {
            System.out.println("reported: " + item.msg);
        }
    }

    /**
     * It is an inner class so that it can append to the outer heard list; progress updates are
     * left out of that list.
     */
    private final class Heard implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener {
        @Override
        public void onAdClick(View view, int type) {
            heard.add("onAdClick");
        }

        @Override
        public void onAdShow(View view, int type) {
            heard.add("onAdShow");
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            heard.add("onRenderFail " + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            heard.add("onRenderSuccess");
        }

        @Override
        public void onVideoLoad() {
            heard.add("onVideoLoad");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            heard.add("onVideoError");
        }

        @Override
        public void onVideoAdStartPlay() {
            heard.add("onVideoAdStartPlay");
        }

        @Override
        public void onVideoAdPaused() {
            heard.add("onVideoAdPaused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            heard.add("onVideoAdContinuePlay");
        }

        @Override
        public void onVideoAdComplete() {
            heard.add("onVideoAdComplete");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
        }
    }
}
