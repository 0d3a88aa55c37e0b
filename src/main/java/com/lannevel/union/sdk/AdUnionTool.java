package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聚合广告入口：宿主应用启动时调用一次 init
 */
public final class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    private AdUnionTool() {
    }

    /**
     * @param appIds      each network's app id, keyed by network ("tt", "gdt", "ks", "ssp", "vv", "noah")
     * @param adSettings  the ad settings (JSON) that the adx SDK answers slot questions from
     */
    public static void init(Context context, Map<String, String> appIds, String adSettings) {
        Context app = context.getApplicationContext();
        INSTANCE.context = app;
        INSTANCE.appIds.clear();
        INSTANCE.appIds.putAll(appIds);
        AdTool.init(app, adSettings);
        ((Application) app).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }

    public Context getContext() {
        return context;
    }
}
