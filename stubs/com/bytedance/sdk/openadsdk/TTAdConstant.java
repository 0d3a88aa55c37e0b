/*
 * Stand-in (stubs/) for the tt ad SDK, which can't be had here: only the members the library
 * calls, serving what the host gave it. Not the SDK's code.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
