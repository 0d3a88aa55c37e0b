/*
 * Base for Robolectric tests of the ad library. Before each test it empties AdInventory,
 * initialises AdUnionTool with one app id per network and the SETTINGS waterfalls, starts a plain
 * Activity and clears the log, so reports() sees only what the test body caused. Subclasses fill
 * network inventories, build slots with slot(), drive the main looper with idle() or idleFor(),
 * and record callbacks in a Heard.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.union.sdk.report.AdInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AdInventory;

/**
 * Runs each test as a host app would: the library started with app ids and ad settings, an
 * Activity up, and the stand-in networks holding no ads until the test gives them some.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostAppTest {
    /**
     * Each entry under as is a slot id with an ordered list of network sources. Tests read back
     * the draw slot's tt entry (pos 2, vt 90000, cpm '22') as the loaded ad's wfSort, validTime
     * and cpm.
     */
    public static final String SETTINGS = "{data:{as:["
            + "{id:'draw',wf:{so:[{id:'gdt',si:'gdt-draw',pos:1,vt:60000,cpm:'11'},{id:'tt',si:'tt-draw',pos:2,vt:90000,cpm:'22',st:1},{id:'ks',si:'ks-draw',pos:3}]}},"
            + "{id:'express',wf:{so:[{id:'tt',si:'tt-express',pos:1,st:2}]}},"
            + "{id:'inter',wf:{so:[{id:'tt',si:'tt-inter',st:1},{id:'gdt',si:'gdt-inter'},{id:'ssp',si:'ssp-inter'}]}},"
            + "{id:'inter2',wf:{so:[{id:'tt',si:'tt-inter2',st:2}]}},"
            + "{id:'splash',wf:{so:[{id:'gdt',si:'gdt-splash'},{id:'tt',si:'tt-splash'},{id:'vv',si:'vv-splash'},"
            + "{id:'ks',si:'ks-splash'},{id:'noah',si:'noah-splash'},{id:'ssp',si:'ssp-splash'}]}}]}}";

    protected Activity activity;

    @Before
    public void startHostApp() {
        // Emptied first, so ads filled by an earlier test are never served to this one.
        AdInventory.clearAll();
        AdUnionTool.init(RuntimeEnvironment.getApplication(), Map.of("tt", "tt-app", "gdt", "gdt-app", "ks", "ks-app",
                "ssp", "ssp-app", "vv", "vv-app", "noah", "noah-app"), SETTINGS);
        // setup() takes the Activity through create, start and resume, which gives views and
        // dialogs a live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Startup logging is dropped here, so reports() lists only the events the test itself
        // raised.
        ShadowLog.clear();
    }

    public static UnionAdSlot slot(String slotId, int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(scene);
        return slot;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass on the main looper in steps, so that animation frames run as time goes. */
    public static void idleFor(long ms) {
        // Each step is at most 100 ms and the last step takes the remainder: idleFor(250) runs
        // 100, 100 and 50 ms, and idleFor(0) runs nothing.
        for (long step = 0; step < ms; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - step)));
        }
    }

    /** The events reported so far, each as "event=... slotId=... source=... adId=...". */
    public static List<String> reports() {
        List<String> reports = new ArrayList<>();
        // Reports are the messages logged under AdInfo.TAG, kept in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdInfo.TAG)) {
            reports.add(item.msg);
        }
        return reports;
    }

    /** Hears every listener of the library and writes down what it heard. */
    public static class Heard implements UnionDrawVideoAd.UnionDrawVideoAdListener, UnionSplashAd.UnionSplashAdListener,
            UnionInteractionAd.UnionInteractionAdListener, UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        /**
         * Callback names in arrival order; tests compare the whole list, so an extra or missing
         * callback makes them fail.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * Every ad delivered by every draw load to this listener, accumulated across loads.
         */
        public final List<UnionDrawVideoAd> ads = new ArrayList<>();
        /**
         * The last view handed over by a splash, interaction or render-success callback; a later
         * callback replaces an earlier one.
         */
        public View view;

        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> loaded) {
            ads.addAll(loaded);
            events.add("loaded " + loaded.size());
        }

        public void onSplashAdLoad(View splashView) {
            view = splashView;
            events.add("splash");
        }

        public void onInteractionAdLoad(View interactionView) {
            view = interactionView;
            events.add("interaction");
        }

        public void onError(int code, String message) {
            events.add("error " + code);
        }

        public void onAdClick(View v, int type) {
            events.add("click");
        }

        public void onAdShow(View v, int type) {
            events.add("show");
        }

        public void onRenderFail(View v, String message, int code) {
            events.add("renderFail " + code + " " + message);
        }

        public void onRenderSuccess(View v, float width, float height) {
            view = v;
            // Sizes are floats, so a render is written as, for example, "rendered 320.0x640.0".
            events.add("rendered " + width + "x" + height);
        }

        public void onVideoLoad() {
            events.add("videoLoad");
        }

        public void onVideoError(int errorCode, int extraCode) {
            events.add("videoError " + errorCode + ":" + extraCode);
        }

        public void onVideoAdStartPlay() {
            events.add("start");
        }

        public void onVideoAdPaused() {
            events.add("pause");
        }

        public void onVideoAdContinuePlay() {
            events.add("continue");
        }

        public void onVideoAdComplete() {
            events.add("complete");
        }

        public void onProgressUpdate(long current, long duration) {
            events.add("progress " + current + "/" + duration);
        }

        public void onCancel() {
            events.add("cancel");
        }

        public void onDownload() {
            events.add("download");
        }

        public void onTitleClick(int interactionType) {
            events.add("title " + interactionType);
        }
    }
}
