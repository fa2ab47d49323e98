/*
 * A set of callbacks through which the ad adapters report each ad's events, with every call naming
 * the Publicidad it concerns.
 */
package info.lanveno.bikini.bottom.mcpe.listeners;

import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

/**
 * Eventos de las publicidades. Interstitials: onAdLoaded, onAdLoadFailed, onAdDisplayed,
 * onAdDismissed, onAdClicked, onShowFailed. Banners: onBannerLoaded, onAdFailed, onAdImpression,
 * onAdTapped, onAdClosed, onAdNotLoaded.
 */
public interface AdEventListener2 {
    void onAdLoaded(Publicidad ad);

    void onAdLoadFailed(Publicidad ad);

    void onAdDisplayed(Publicidad ad);

    void onAdDismissed(Publicidad ad);

    void onAdClicked(Publicidad ad);

    /**
     * Adapters also call this without any SDK event when showInterstitial has no loaded ad.
     */
    void onShowFailed(Publicidad ad);

    /**
     * Banner loads use this, not onAdLoaded.
     */
    void onBannerLoaded(Publicidad ad);

    void onAdFailed(Publicidad ad);

    void onAdImpression(Publicidad ad);

    void onAdTapped(Publicidad ad);

    void onAdClosed(Publicidad ad);

    void onAdNotLoaded(Publicidad ad);
}
