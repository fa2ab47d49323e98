/*
 * Robolectric tests of how screens show ads from a served configuration. They check that banners
 * from each network appear after a delay, that premium users get none, and that interstitials show
 * before the next screen opens. Each screen gets its configuration in the APP_C_KEY extra. The
 * tests wait through idle so delayed loads can run.
 */
package info.lanveno.bikini.bottom.mcpe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devicehost.AppHost;
import devicehost.PlayBillingStandIn;
import info.lanveno.bikini.bottom.mcpe.activity.MainActivity;
import info.lanveno.bikini.bottom.mcpe.activity.PrivacyPolicyActivity;
import info.lanveno.bikini.bottom.mcpe.activity.SplashActivity;
import info.lanveno.bikini.bottom.mcpe.activity.TextureDetailActivity;
import info.lanveno.bikini.bottom.mcpe.activity.TextureDownloadActivity;

import static info.lanveno.bikini.bottom.mcpe.ContentTest.*;
import static info.lanveno.bikini.bottom.mcpe.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Six banner ads given as network:part strings, including an unknown network and an ADMOB
     * entry with an empty part; the assertions expect order number n to pick the nth entry.
     */
    private static final String BANNERS = ads("ADMOB:b", "FACEBOOK:b", "STARTAPP:b", "APPNEXT:b", "UNKNOWN:b", "ADMOB:");
    private PlayBillingStandIn billing;

    @Before
    public void host() throws Exception {
        billing = AppHost.install();
        serve(NO_ADS, true);
    }

    /** A screen opened with this configuration, as the screen before it opens it. */
    private static <T extends Activity> T open(Class<T> screen, String config) {
        // Sets the same extras SkinsActivity passes: the configuration, a non-premium flag and a
        // minimal item JSON with only a name.
        return Robolectric.buildActivity(screen, new Intent().putExtra("APP_C_KEY", config)
                .putExtra("IS_PREMIUM", false).putExtra("JSON_TEXTURE", "{\"name\":\"Item\"}")).setup().get();
    }

    private static int banners(Activity screen) {
        // Counts the views in the ad container, so 1 means one banner is attached.
        return ((ViewGroup) screen.findViewById(R.id.ad)).getChildCount();
    }

    @Test
    public void eachNetworksLoadedBannerReachesItsScreenAfterTheDelay() throws Exception {
        long opened = System.currentTimeMillis();
        Activity[] screens = {
                open(MainActivity.class, config(false, "[]", "[[]]", BANNERS, "[[1,6]]")), // row 1 falls back to row 0
                open(PrivacyPolicyActivity.class, config(false, "[]", "[[]]", BANNERS, "[[],[],[2]]")),
                open(TextureDetailActivity.class, config(false, "[]", "[[]]", BANNERS, "[[],[],[3]]")),
                open(MainActivity.class, config(false, "[]", "[[]]", BANNERS, "[[],[4]]")),
                open(PrivacyPolicyActivity.class, config(false, "[]", "[[]]", BANNERS, "[[],[],[5]]")),
        };
        long lastOpened = System.currentTimeMillis();
        // Subtracts the real time spent opening the screens, so the total wait from the first open
        // is 3000 ms; e.g. 200 ms of opening leaves idle(2800).
        idle(3000 - (lastOpened - opened));
        for (Activity screen : screens) {
            assertEquals(0, banners(screen));
        }
        idle(4500 - (System.currentTimeMillis() - lastOpened)); // every screen's delay has passed
        // Orders 1 to 4 pick the ADMOB, FACEBOOK, STARTAPP and APPNEXT entries, and each gives one
        // banner labelled Ad; order 5, the UNKNOWN network, gives none.
        for (int i = 0; i < 4; i++) {
            assertEquals(screens[i].getLocalClassName(), 1, banners(screens[i]));
            assertNotNull(text(screens[i].findViewById(R.id.ad), "Ad"));
        }
        assertEquals(0, banners(screens[4]));
    }

    @Test
    public void aPremiumUserGetsNoBanner() throws Exception {
        // The purchase is marked and the config lists banner 1 on both rows, yet the main screen
        // must still hold no banner after 4000 ms.
        billing.markBought();
        serve(config(true, "[]", "[[]]", BANNERS, "[[1],[1]]"), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        closeOffer(splash);
        MainActivity main = next(MainActivity.class);
        idle(4000);
        assertEquals(0, banners(main));
    }

    @Test
    public void aLoadedInterstitialShowsBeforeTheNextScreenAndIsRequestedAgain() throws Exception {
        // The interstitial rows, as the assertions expect them: the main screen uses row 1
        // (ADMOB:i, then the empty ADMOB entry), and the detail screen uses row 2 (STARTAPP:i,
        // APPNEXT:i).
        String config = config(false, ads("ADMOB:i", "FACEBOOK:", "STARTAPP:i", "APPNEXT:i", "ADMOB:"), "[[],[1,5],[3,4]]", "[]", "[[]]");
        MainActivity main = open(MainActivity.class, config);
        // Two taps, each showing an ad that is then closed, so after the first close a new
        // interstitial must be requested and loaded within 300 ms.
        for (int tap = 0; tap < 2; tap++) {
            idle(300);
            row(main, 1).performClick();
            assertTrue(adShowing());
            closeAd();
        }
        TextureDetailActivity detail = next(TextureDetailActivity.class);
        // Row 1 is the second catalogue entry, Pineapple House.
        assertEquals("Pineapple House", text(detail.getWindow().getDecorView(), R.id.textViewTextureName));
        waitFor(() -> detail.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.button).performClick();
        assertTrue(adShowing());
        closeAd();
        next(TextureDownloadActivity.class);

        // Row 1 becomes [2], the FACEBOOK entry with an empty part, so no interstitial loads and
        // the tap goes straight to the detail screen.
        MainActivity failed = open(MainActivity.class, config.replace("[[],[1,5],", "[[],[2],"));
        idle(300);
        row(failed, 0).performClick();
        assertFalse(adShowing());
        next(TextureDetailActivity.class);
    }
}
