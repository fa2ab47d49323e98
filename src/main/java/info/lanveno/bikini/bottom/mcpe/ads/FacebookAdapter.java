/*
 * Adapts Facebook Audience Network to AdAdapter. loadInterstitial creates an InterstitialAd with a
 * single listener. Its load and error events report the loaded ad, while its displayed, dismissed
 * and clicked events report shownAd, which showInterstitial sets before showing. Banners are a new
 * AdView per loadBanner, whose events map onto the banner listener methods.
 */
package info.lanveno.bikini.bottom.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

/**
 * Facebook Audience Network: an InterstitialAd for the placement id, and an AdView of size
 * BANNER_HEIGHT_50.
 */
public class FacebookAdapter extends AdAdapter {
    /**
     * Null until the first loadInterstitial, then the ad from the latest one.
     */
    private InterstitialAd interstitial;
    /**
     * The ad given to showInterstitial, reported with the show events.
     */
    private Publicidad shownAd;
    private AdView bannerView;

    @Override
    public void loadInterstitial(Activity activity, final Publicidad ad) {
        // The ad unit id serves as the placement id.
        interstitial = new InterstitialAd(activity, ad.getAdUnitId());
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad fbAd) {
                interstitialListener.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad fbAd, AdError error) {
                interstitialListener.onAdLoadFailed(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad fbAd) {
                interstitialListener.onAdDisplayed(shownAd);
            }

            @Override
            public void onInterstitialDismissed(Ad fbAd) {
                interstitialListener.onAdDismissed(shownAd);
            }

            @Override
            public void onAdClicked(Ad fbAd) {
                interstitialListener.onAdClicked(shownAd);
            }

            @Override
            public void onLoggingImpression(Ad fbAd) {
                // Interstitial impressions are not reported.
            }
        });
        interstitial.loadAd();
    }

    /**
     * show returns false when the SDK shows nothing, which is reported as onShowFailed.
     */
    @Override
    public void showInterstitial(Publicidad ad) {
        // Set first, so the displayed, dismissed and clicked events that show triggers carry this
        // ad.
        shownAd = ad;
        // The || short-circuits, so show is never called on a null interstitial; either case
        // reports the failure once.
        if (interstitial == null || !interstitial.show()) {
            interstitialListener.onShowFailed(ad);
        }
    }

    @Override
    public void loadBanner(Activity activity, final Publicidad ad) {
        // BANNER_HEIGHT_50 is a fixed 50dp-high banner.
        bannerView = new AdView(activity, ad.getAdUnitId(), AdSize.BANNER_HEIGHT_50);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad fbAd) {
                bannerListener.onBannerLoaded(ad);
            }

            @Override
            public void onError(Ad fbAd, AdError error) {
                bannerListener.onAdFailed(ad);
            }

            @Override
            public void onLoggingImpression(Ad fbAd) {
                // Banner impressions come from onLoggingImpression, the same event the
                // interstitial listener ignores.
                bannerListener.onAdImpression(ad);
            }

            @Override
            public void onAdClicked(Ad fbAd) {
                bannerListener.onAdTapped(ad);
            }
        });
        // loadAd only starts the request; results arrive through the listener above.
        bannerView.loadAd();
    }

    @Override
    public View getBannerView(Publicidad ad) {
        // Null before any loadBanner.
        return bannerView;
    }
}
