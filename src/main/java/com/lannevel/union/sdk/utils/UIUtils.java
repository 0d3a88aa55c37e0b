/*
 * Converts the Activity's display size from pixels to dp by dividing by the density; for example,
 * 1080 px wide at density 3.0 gives 360 dp, and 2340 px high gives 780 dp.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class UIUtils {

    /**
     * 屏幕宽度，dp
     */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 屏幕高度，dp
     */
    public static float getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
