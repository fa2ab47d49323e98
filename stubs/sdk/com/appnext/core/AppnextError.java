// Stand-in for the Appnext SDK (ad service, not rebuilt): an ad error.
package com.appnext.core;

public class AppnextError {
    public AppnextError(String errorMessage) {
        // The details are not kept by the stand-in.
    }
}
