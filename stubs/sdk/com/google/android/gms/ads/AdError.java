// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): an ad error.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
        // The details are not kept by the stand-in.
    }
}
