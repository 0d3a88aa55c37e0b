/*
 * Stand-in (stubs/) for the tt ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import standin.AdInventory;

/**
 * The requests the library makes of the tt network, one inventory per ad kind: self-drawn and
 * template draw ads, the standard (template) and alternate (full-screen video) interstitials, and
 * splash views.
 */
public final class TTAdNative {
    public static final AdInventory<TTDrawFeedAd> DRAW_FEED = new AdInventory<>();
    public static final AdInventory<TTNativeExpressAd> EXPRESS_DRAW = new AdInventory<>();
    public static final AdInventory<View> INTERACTION_EXPRESS = new AdInventory<>();
    public static final AdInventory<View> FULL_SCREEN_VIDEO = new AdInventory<>();
    public static final AdInventory<View> SPLASH = new AdInventory<>();
}
