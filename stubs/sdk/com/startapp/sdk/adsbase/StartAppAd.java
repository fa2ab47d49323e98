// Stand-in for the Start.io (StartApp) SDK (ad service, not rebuilt): an interstitial, loaded with the app id given to StartAppSDK.init and shown as the
// placeholder dialog over its context.
package com.startapp.sdk.adsbase;

import android.content.Context;

import adstandin.StandInAds;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * The display listener never gets adClicked, unlike the SDK, which reports clicks.
 */
public class StartAppAd extends Ad {
    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd(AdEventListener listener) {
        StandInAds.load(StartAppSDK.appId, () -> {
            loaded = true;
            listener.onReceiveAd(this);
        }, () -> listener.onFailedToReceiveAd(this));
    }

    /** With no loaded ad or no live activity, adNotDisplayed follows later and this returns false. */
    public boolean showAd(AdDisplayListener listener) {
        if (loaded && StandInAds.showFullScreen(context, () -> listener.adDisplayed(this), () -> listener.adHidden(this))) {
            loaded = false;
            return true;
        }
        StandInAds.later(() -> listener.adNotDisplayed(this));
        return false;
    }
}
