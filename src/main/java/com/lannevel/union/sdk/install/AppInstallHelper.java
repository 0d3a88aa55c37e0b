/*
 * Hands a downloaded package to the system installer through an ACTION_VIEW intent typed as an
 * Android package archive.
 */
package com.lannevel.union.sdk.install;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.BannerAdInfo;

/**
 * 下载完成后拉起系统安装器
 */
public final class AppInstallHelper {

    public static void install(String downloadUrl, BannerAdInfo adInfo) {
        // A null or empty URL returns without starting anything.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(downloadUrl), "application/vnd.android.package-archive");
        // The context used here comes from AdUnionTool; Android requires this flag when an
        // activity is started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Before AdUnionTool.init has run, getContext() returns null and this line throws
        // NullPointerException.
        AdUnionTool.getAdTool().getContext().startActivity(intent);
    }
}
