// Stand-in for the Start.io (StartApp) SDK (ad service, not rebuilt): SDK start-up with the app id.
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Only stores the app id, ignoring context and returnAdsEnabled.
 */
public final class StartAppSDK {
    /** Stand-in only: the app id given to init, with which the stand-in ads load. */
    public static String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }
}
