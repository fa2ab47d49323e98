// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): a banner view; a load fills it with the placeholder.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.StandInAds;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    /** The placeholder is always banner-sized. */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.load(placementId, () -> {
            StandInAds.fillBanner(this, () -> listener.onLoggingImpression(this));
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError(1001, "Empty placement id")));
    }
}
