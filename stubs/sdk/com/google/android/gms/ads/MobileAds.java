// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): SDK start-up.
package com.google.android.gms.ads;

import android.content.Context;

import adstandin.StandInAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * initialize(Context) does nothing here, unlike the SDK, which starts up.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    /** The listener is called later on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInAds.later(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
