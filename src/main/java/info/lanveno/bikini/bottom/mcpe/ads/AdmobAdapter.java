/*
 * Adapts Google Mobile Ads to AdAdapter. loadInterstitial keeps the activity and stores the loaded
 * InterstitialAd. showInterstitial attaches a full-screen callback and shows the ad on that
 * activity, so a load must come first. loadBanner builds and loads a new AdView on each call, and
 * getBannerView returns the latest one whether or not it has loaded. Each SDK event is forwarded
 * to the matching listener method with the Publicidad given to that call.
 */
package info.lanveno.bikini.bottom.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

/**
 * Google Mobile Ads: an InterstitialAd loaded for the ad unit id, and an AdView of size BANNER.
 */
public class AdmobAdapter extends AdAdapter {
    /**
     * Set by loadInterstitial and used by showInterstitial; it stays null until the first load.
     */
    private Activity activity;
    /**
     * Null until a load succeeds; a failed load leaves the previous ad in place.
     */
    private InterstitialAd interstitial;
    private AdView bannerView;

    @Override
    public void loadInterstitial(Activity activity, final Publicidad ad) {
        this.activity = activity;
        InterstitialAd.load(activity, ad.getAdUnitId(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                // The ad is stored before the listener is notified, so a listener that shows at
                // once finds it.
                interstitial = loaded;
                interstitialListener.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialListener.onAdLoadFailed(ad);
            }
        });
    }

    /**
     * The show events are reported with the ad given here. Without a loaded interstitial it
     * reports onShowFailed at once.
     */
    @Override
    public void showInterstitial(final Publicidad ad) {
        if (interstitial == null) {
            interstitialListener.onShowFailed(ad);
            return;
        }
        // The callback is set on each show so that its events carry this call's ad.
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                interstitialListener.onAdDisplayed(ad);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialListener.onAdDismissed(ad);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                interstitialListener.onShowFailed(ad);
            }

            @Override
            public void onAdClicked() {
                interstitialListener.onAdClicked(ad);
            }
        });
        interstitial.show(activity);
    }

    @Override
    public void loadBanner(Activity activity, final Publicidad ad) {
        // The unit id and size must be set before loadAd, which the SDK requires.
        bannerView = new AdView(activity);
        bannerView.setAdUnitId(ad.getAdUnitId());
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Banners report onBannerLoaded rather than onAdLoaded, so one listener can tell
                // the two kinds apart.
                bannerListener.onBannerLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                bannerListener.onAdFailed(ad);
            }

            @Override
            public void onAdImpression() {
                bannerListener.onAdImpression(ad);
            }

            @Override
            public void onAdClicked() {
                bannerListener.onAdTapped(ad);
            }

            @Override
            public void onAdClosed() {
                bannerListener.onAdClosed(ad);
            }
        });
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View getBannerView(Publicidad ad) {
        return bannerView;
    }
}
