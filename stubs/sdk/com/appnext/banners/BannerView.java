// Stand-in for the Appnext SDK (ad service, not rebuilt): a banner view; a load fills it with the placeholder.
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.StandInAds;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {
    private String placementId;
    private BannerListener listener = new BannerListener() {
    };

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** The placeholder is always banner-sized. */
    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        StandInAds.load(placementId, () -> {
            StandInAds.fillBanner(this, () -> listener.adImpression());
            listener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
        }, () -> listener.onError(new AppnextError("Empty placement id")));
    }
}
