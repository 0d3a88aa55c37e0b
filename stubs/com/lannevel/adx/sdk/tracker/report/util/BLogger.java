/*
 * Stand-in (stubs/) for the adx SDK, the maker's other SDK, which can't be had here: only the
 * members the union library calls. Not that SDK's code.
 */
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public final class BLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
