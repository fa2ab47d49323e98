/*
 * Holds the remote configuration and exposes it only through getters. The class has no setters or
 * constructor taking values, so only reflective deserialization can fill its fields; otherwise
 * they keep their null, false or zero defaults.
 */
package info.lanveno.bikini.bottom.mcpe.pojos;

import java.util.List;

/**
 * Configuración remota: las publicidades, sus tablas de orden (una fila por pantalla) y la oferta
 * de suscripción.
 */
public class Configuracion {
    private List<Publicidad> banners;
    private List<Publicidad> interstitials;
    /**
     * Each inner array is one row of numbers. The arrays are returned as they are, not copied, so
     * a caller's changes show here.
     */
    private int[][] bannerOrders;
    private int[][] interstitialOrders;
    private boolean enabled;
    private boolean tryItEnabled;
    private String priceText;

    public List<Publicidad> getBanners() {
        return banners;
    }

    public List<Publicidad> getInterstitials() {
        return interstitials;
    }

    public int[][] getBannerOrders() {
        return bannerOrders;
    }

    public int[][] getInterstitialOrders() {
        return interstitialOrders;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTryItEnabled() {
        return tryItEnabled;
    }

    public String getPriceText() {
        return priceText;
    }
}
