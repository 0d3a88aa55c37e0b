package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * 快手 Draw：the SDK draws its own view, so only the countdown label is held here.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
