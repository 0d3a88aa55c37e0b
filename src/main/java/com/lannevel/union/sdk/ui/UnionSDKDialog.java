package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.BannerAdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * 下载确认弹窗：builds the dialog, naming the app, and leaves showing it to the caller.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, BannerAdInfo adInfo) {
        // A dialog needs an Activity window, so the current Activity hosts it when one is up.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context host = activity != null ? activity : context;
        String appName = adInfo == null || adInfo.appName == null ? "" : adInfo.appName;
        return new AlertDialog.Builder(host)
                .setTitle(R.string.download_dialog_title)
                .setMessage(context.getString(R.string.download_dialog_message, appName))
                .setNegativeButton(R.string.download_dialog_cancel, (dialog, which) -> listener.onCancel())
                .setPositiveButton(R.string.download_dialog_download, (dialog, which) -> listener.onDownload())
                .create();
    }
}
