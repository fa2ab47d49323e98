// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): a banner view; a load fills it with the placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.StandInAds;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The placeholder is always banner-sized. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // A missing ad unit id fails later through onAdFailedToLoad, where the real AdView throws
        // IllegalStateException from loadAd.
        StandInAds.load(adUnitId, () -> {
            StandInAds.fillBanner(this, () -> listener.onAdImpression());
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id", "com.google.android.gms.ads")));
    }
}
