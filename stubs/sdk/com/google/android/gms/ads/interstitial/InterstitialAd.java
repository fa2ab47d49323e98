// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): an interstitial, shown as the placeholder dialog.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import adstandin.StandInAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Request and context are ignored, and a shown ad reports only shown, dismissed or failed-to-show,
 * never a click.
 */
public final class InterstitialAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        StandInAds.load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()),
                () -> loadCallback.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id", "com.google.android.gms.ads")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (!StandInAds.showFullScreen(activity, cb::onAdShowedFullScreenContent, cb::onAdDismissedFullScreenContent)) {
            StandInAds.later(() -> cb.onAdFailedToShowFullScreenContent(new AdError(0, "No live activity to show over", "com.google.android.gms.ads")));
        }
    }
}
