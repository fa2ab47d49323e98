// Stand-in for the Appnext SDK (ad service, not rebuilt): banner events.
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public abstract class BannerListener {
    public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
    }

    public void onError(AppnextError error) {
    }

    public void onAdClicked() {
    }

    public void adImpression() {
    }
}
