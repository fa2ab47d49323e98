// Stand-in for the Start.io (StartApp) SDK (ad service, not rebuilt): a banner view, loaded with the app id given to StartAppSDK.init;
// a load fills it with the placeholder.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import adstandin.StandInAds;
import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * Shows the placeholder, not an ad, and never calls the listener's onClick.
 */
public class Banner extends FrameLayout {
    private final BannerListener listener;

    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.load(StartAppSDK.appId, () -> {
            StandInAds.fillBanner(this, () -> listener.onImpression(this));
            listener.onReceiveAd(this);
        }, () -> listener.onFailedToReceiveAd(this));
    }
}
