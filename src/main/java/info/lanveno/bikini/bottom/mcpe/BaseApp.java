package info.lanveno.bikini.bottom.mcpe;

import c.n.b_2;

import com.google.android.gms.ads.MobileAds;

/**
 * Clase application que inicializa los defaults de las librerías
 */
public class BaseApp extends b_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.a(this);
        // The manager registers itself with the application, so no reference needs to be kept
        // here.
        AppOpenManager appOpenManager = new AppOpenManager(this);
    }
}
