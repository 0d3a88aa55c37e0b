/*
 * Stand-in (stubs/): one plain stand-in for the ssp, vv and noah networks, whose SDKs no line of
 * the library names. Each serves its splash and interstitial views from an AdInventory.
 */
package standin;

import android.view.View;

public final class NetworkAds {
    public static final AdInventory<View> SSP_INTERACTION = new AdInventory<>();
    public static final AdInventory<View> SSP_SPLASH = new AdInventory<>();
    public static final AdInventory<View> VV_SPLASH = new AdInventory<>();
    public static final AdInventory<View> NOAH_SPLASH = new AdInventory<>();
}
