// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): an interstitial, shown as the placeholder dialog over its context.
package com.facebook.ads;

import android.content.Context;

import adstandin.StandInAds;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.load(placementId, () -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError(1001, "Empty placement id")));
    }

    /** Returns false, showing nothing, when no ad is loaded or the context is no live activity. */
    public boolean show() {
        if (!loaded || !StandInAds.showFullScreen(context, () -> listener.onInterstitialDisplayed(this),
                () -> listener.onInterstitialDismissed(this))) {
            return false;
        }
        loaded = false;
        return true;
    }
}
