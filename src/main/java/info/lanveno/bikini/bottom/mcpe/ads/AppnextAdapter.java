/*
 * Adapts Appnext to AdAdapter. loadInterstitial creates a new Interstitial and wires its
 * callbacks. Load events report the ad passed to the load, while open, click and close events
 * report shownAd, the ad last passed to showInterstitial. Banners are a new BannerView per
 * loadBanner, returned by getBannerView.
 */
package info.lanveno.bikini.bottom.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

/**
 * Appnext: an Interstitial for the placement id, and a BannerView of size BANNER.
 */
public class AppnextAdapter extends AdAdapter {
    /**
     * Null until the first loadInterstitial, then replaced by each later one.
     */
    private Interstitial interstitial;
    /**
     * The ad given to showInterstitial, reported with the show events. While it is null, an
     * error is a load failure, afterwards a show failure.
     */
    private Publicidad shownAd;
    private BannerView bannerView;

    @Override
    public void loadInterstitial(Activity activity, final Publicidad ad) {
        interstitial = new Interstitial(activity, ad.getAdUnitId());
        interstitial.setOnAdLoadedCallback((bannerId, creativeType) -> interstitialListener.onAdLoaded(ad));
        // Appnext gives one error callback for loading and showing alike, hence the branch on
        // shownAd.
        interstitial.setOnAdErrorCallback(error -> {
            if (shownAd == null) {
                interstitialListener.onAdLoadFailed(ad);
            } else {
                interstitialListener.onShowFailed(shownAd);
            }
        });
        // These three events report shownAd rather than the loaded ad, so they name the ad the
        // caller showed.
        interstitial.setOnAdOpenedCallback(() -> interstitialListener.onAdDisplayed(shownAd));
        interstitial.setOnAdClickedCallback(() -> interstitialListener.onAdClicked(shownAd));
        interstitial.setOnAdClosedCallback(() -> interstitialListener.onAdDismissed(shownAd));
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial(Publicidad ad) {
        // Set before the null check, so even a failed show marks later errors as show failures.
        shownAd = ad;
        if (interstitial == null) {
            interstitialListener.onShowFailed(ad);
            return;
        }
        // showAd reports its outcome only through the callbacks set at load time.
        interstitial.showAd();
    }

    @Override
    public void loadBanner(Activity activity, final Publicidad ad) {
        bannerView = new BannerView(activity);
        // Appnext calls the unit id a placement id.
        bannerView.setPlacementId(ad.getAdUnitId());
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                bannerListener.onBannerLoaded(ad);
            }

            @Override
            public void onError(AppnextError error) {
                bannerListener.onAdFailed(ad);
            }

            @Override
            public void adImpression() {
                bannerListener.onAdImpression(ad);
            }

            @Override
            public void onAdClicked() {
                bannerListener.onAdTapped(ad);
            }
        });
        bannerView.loadAd(new BannerAdRequest());
    }

    @Override
    public View getBannerView(Publicidad ad) {
        // The latest BannerView, loaded or not; null before any loadBanner.
        return bannerView;
    }
}
