/*
 * Stand-in (stubs/) for the ks ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.kwad.sdk.api;

import android.view.View;

import standin.AdInventory;

/**
 * The requests the library makes of the ks network, one inventory per ad kind.
 */
public final class KsLoadManager {
    public static final AdInventory<KsDrawAd> DRAW = new AdInventory<>();
    public static final AdInventory<View> SPLASH = new AdInventory<>();
}
