// Stand-in for the Appnext SDK (ad service, not rebuilt): an interstitial, shown as the placeholder dialog over its context.
package com.appnext.ads.interstitial;

import android.content.Context;

import adstandin.StandInAds;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final Context context;
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdOpenedCallback(OnAdOpened onAdOpened) {
        this.onAdOpened = onAdOpened;
    }

    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
        this.onAdClicked = onAdClicked;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        // This stub fetches nothing: a non-empty placement id reports loaded later on the main
        // thread and an empty or null one reports an error, while the Appnext SDK requests an ad
        // over the network.
        StandInAds.load(placementId, () -> {
            loaded = true;
            onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
        }, () -> onAdError.adError("Empty placement id"));
    }

    /** With no loaded ad or no live activity, adError follows later. */
    public void showAd() {
        if (loaded && StandInAds.showFullScreen(context, () -> onAdOpened.adOpened(), () -> onAdClosed.onAdClosed())) {
            loaded = false;
        } else {
            StandInAds.later(() -> onAdError.adError("Ad not ready"));
        }
    }
}
