// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): an app open ad, shown as the placeholder dialog.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import adstandin.StandInAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Request, orientation and context are ignored, and a shown ad reports only shown, dismissed or
 * failed-to-show, never a click.
 */
public final class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        StandInAds.load(adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd()),
                () -> loadCallback.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id", "com.google.android.gms.ads")));
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (!StandInAds.showFullScreen(activity, callback::onAdShowedFullScreenContent, callback::onAdDismissedFullScreenContent)) {
            StandInAds.later(() -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "No live activity to show over", "com.google.android.gms.ads")));
        }
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
