/*
 * Gives every ad network adapter one common shape. Interstitials are loaded and then shown;
 * banners are loaded and then their view is fetched. Events go to two listeners, one for each
 * kind.
 */
package info.lanveno.bikini.bottom.mcpe.ads;

import android.app.Activity;
import android.view.View;

import info.lanveno.bikini.bottom.mcpe.listeners.AdEventListener2;
import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

/**
 * Drives one ad network's SDK for a Publicidad's ad unit id and reports its events to the
 * listeners.
 */
public abstract class AdAdapter {
    /**
     * Both listeners must be set before any load, since the adapters call them without null
     * checks.
     */
    public AdEventListener2 interstitialListener;
    public AdEventListener2 bannerListener;

    public abstract void loadInterstitial(Activity activity, Publicidad ad);

    public abstract void showInterstitial(Publicidad ad);

    public abstract void loadBanner(Activity activity, Publicidad ad);

    public abstract View getBannerView(Publicidad ad);
}
