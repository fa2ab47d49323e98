// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): an ad error.
package com.facebook.ads;

public class AdError {
    public AdError(int errorCode, String errorMessage) {
        // The details are not kept by the stand-in.
    }
}
