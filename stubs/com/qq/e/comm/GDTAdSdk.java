/*
 * Stand-in (stubs/) for the gdt ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.qq.e.comm;

import android.view.View;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import standin.AdInventory;

/**
 * The requests the library makes of the gdt network, one inventory per ad kind.
 */
public final class GDTAdSdk {
    public static final AdInventory<NativeUnifiedADData> DRAW = new AdInventory<>();
    public static final AdInventory<View> INTERSTITIAL = new AdInventory<>();
    public static final AdInventory<View> SPLASH = new AdInventory<>();
}
