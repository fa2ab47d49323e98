package info.lanveno.bikini.bottom.mcpe;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

/**
 * Clase application que inicializa los defaults de las librerías
 */
public class BaseApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        // The manager registers itself with the application, so no reference needs to be kept
        // here.
        new AppOpenManager(this);
    }
}
