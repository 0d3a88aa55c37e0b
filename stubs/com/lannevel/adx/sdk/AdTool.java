/*
 * Stand-in (stubs/) for the adx SDK, the maker's other SDK, which can't be had here: only the
 * members the union library calls. Not that SDK's code.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {
    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private AdxManager adxManager = new AdxManager(null);

    /** Starts the SDK with the app's Context and its ad settings (JSON). */
    public static void init(Context context, String adSettings) {
        INSTANCE.context = context;
        INSTANCE.adxManager = new AdxManager(new Gson().fromJson(adSettings, AdSetting.class));
    }

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public Context getContext() {
        return context;
    }
}
