// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): banner sizes.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
