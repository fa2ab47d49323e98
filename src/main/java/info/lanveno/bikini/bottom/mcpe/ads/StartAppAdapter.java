/*
 * Adapts StartApp to AdAdapter. Both load methods first initialize the SDK with the ad's unit id
 * and then load. Interstitials go into a new StartAppAd whose load events report the given ad;
 * banners go into a new Banner whose events reach the banner listener. showInterstitial shows the
 * last StartAppAd with a fresh display listener, so its events carry the ad passed to that show.
 */
package info.lanveno.bikini.bottom.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

/**
 * StartApp: the ad unit id is the StartApp app id, given to StartAppSDK.init before each load.
 * Interstitials are a StartAppAd, banners a Banner.
 */
public class StartAppAdapter extends AdAdapter {
    /**
     * Null until the first loadInterstitial, which showInterstitial checks for.
     */
    private StartAppAd interstitial;
    private Banner bannerView;

    @Override
    public void loadInterstitial(Activity activity, final Publicidad ad) {
        // Init comes before the StartAppAd is built, so the ad is created with the SDK already set
        // up for this id.
        StartAppSDK.init(activity, ad.getAdUnitId(), false);
        interstitial = new StartAppAd(activity);
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad startAppAd) {
                interstitialListener.onAdLoaded(ad);
            }

            @Override
            public void onFailedToReceiveAd(Ad startAppAd) {
                interstitialListener.onAdLoadFailed(ad);
            }
        });
    }

    /**
     * A show the SDK refuses ends in adNotDisplayed, reported as onShowFailed.
     */
    @Override
    public void showInterstitial(final Publicidad ad) {
        // Without a prior load there is nothing to show, so the failure is reported at once and no
        // display listener is set.
        if (interstitial == null) {
            interstitialListener.onShowFailed(ad);
            return;
        }
        // The display listener is set per show, unlike the load listener.
        interstitial.showAd(new AdDisplayListener() {
            @Override
            public void adDisplayed(Ad startAppAd) {
                interstitialListener.onAdDisplayed(ad);
            }

            @Override
            public void adHidden(Ad startAppAd) {
                interstitialListener.onAdDismissed(ad);
            }

            @Override
            public void adClicked(Ad startAppAd) {
                interstitialListener.onAdClicked(ad);
            }

            @Override
            public void adNotDisplayed(Ad startAppAd) {
                interstitialListener.onShowFailed(ad);
            }
        });
    }

    @Override
    public void loadBanner(Activity activity, final Publicidad ad) {
        StartAppSDK.init(activity, ad.getAdUnitId(), false);
        // The listener goes to the constructor, so it is in place before loadAd.
        bannerView = new Banner(activity, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
                bannerListener.onBannerLoaded(ad);
            }

            @Override
            public void onFailedToReceiveAd(View banner) {
                bannerListener.onAdFailed(ad);
            }

            @Override
            public void onImpression(View banner) {
                bannerListener.onAdImpression(ad);
            }

            @Override
            public void onClick(View banner) {
                bannerListener.onAdTapped(ad);
            }
        });
        bannerView.loadAd();
    }

    @Override
    public View getBannerView(Publicidad ad) {
        // Returns the latest Banner, loaded or not; null before any loadBanner.
        return bannerView;
    }
}
