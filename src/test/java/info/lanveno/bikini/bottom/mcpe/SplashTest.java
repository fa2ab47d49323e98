/*
 * Checks SplashActivity's path from the launch screen to MainActivity. It covers loading the
 * configuration, reacting to a missing network, showing interstitials and the subscription offer,
 * and what it passes on. Every test serves its own configuration and reaches the splash through
 * splash, which repeats the launch screen's ad-and-Accept flow. The result is read from the
 * MainActivity intent the app asked to start, through its APP_C_KEY and IS_PREMIUM extras.
 */
package info.lanveno.bikini.bottom.mcpe;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.nio.file.Paths;

import devicehost.AppHost;
import devicehost.PlayBillingStandIn;
import info.lanveno.bikini.bottom.mcpe.activity.MainActivity;
import info.lanveno.bikini.bottom.mcpe.activity.OpenAppActivity;
import info.lanveno.bikini.bottom.mcpe.activity.SplashActivity;

import static info.lanveno.bikini.bottom.mcpe.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private PlayBillingStandIn billing;

    @Before
    public void host() {
        // No serve here: each test serves the configuration it needs before calling splash.
        billing = AppHost.install();
    }

    /** SplashActivity as Accept on the launch screen opens it. */
    private SplashActivity splash() throws Exception {
        OpenAppActivity launch = Robolectric.buildActivity(OpenAppActivity.class).setup().get();
        waitFor(TestSupport::adShowing);
        closeAd();
        // Accept appears only some time after the ad closes; 1600 ms matches what LaunchTest
        // checks.
        idle(1600);
        launch.findViewById(R.id.accept).performClick();
        return next(SplashActivity.class);
    }

    private Intent mainIntent() throws Exception {
        // The queue is polled until the app has started something; started then skips any intent
        // that is not for MainActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(MainActivity.class);
    }

    private static void network(NetworkInfo.DetailedState state) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means no active network. Otherwise it is a Wi-Fi connection that is available but
        // reports connected only in the CONNECTED state, so BLOCKED gives isConnected false.
        shadowOf(manager).setActiveNetworkInfo(state == null ? null
                : ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
    }

    @Test
    public void noOrBlockedNetworkShowsDialogAndRetryLoadsTheConfiguration() throws Exception {
        String config = config(false, "[]", "[[]]", "[]", "[[]]");
        serve(config, true);
        // With no active network, the splash shows its dialog and a Retry button instead of
        // loading.
        network(null);
        SplashActivity splash = splash();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View retry = splash.findViewById(R.id.buttonRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        network(NetworkInfo.DetailedState.BLOCKED);
        // BLOCKED is not connected, so Retry stays on screen.
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        network(NetworkInfo.DetailedState.CONNECTED);
        retry.performClick();
        // Once connected, Retry loads the configuration and hands Main exactly the string served.
        assertEquals(config, mainIntent().getStringExtra("APP_C_KEY"));
    }

    @Test
    public void configurationFallsBackToThePageBetweenMarkers() throws Exception {
        String config = config(false, "[]", "[[]]", "[]", "[[]]");
        // primary false leaves out config.json, so the only source is config.html, where the JSON
        // sits between #JSON# markers.
        serve(config, false);
        splash();
        assertEquals(config, mainIntent().getStringExtra("APP_C_KEY"));
    }

    @Test
    public void disabledConfigurationShowsTheFirstLoadedInterstitialOnceThenMain() throws Exception {
        // The configuration file from the WWW folder, not one built by config.
        String config = new String(Files.readAllBytes(Paths.get(WWW, "config.json")));
        serve(config, true);
        splash();
        // No ad during the first two seconds, then one shows.
        idle(2000);
        assertFalse(adShowing());
        waitFor(TestSupport::adShowing);
        idle(500);
        // Only one dialog is showing, and Main is not started until the ad is closed.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        closeAd();
        Intent main = mainIntent();
        // Compared as parsed JSON, so whitespace or formatting differences between the file and
        // the passed string do not matter.
        assertEquals(JsonParser.parseString(config), JsonParser.parseString(main.getStringExtra("APP_C_KEY")));
        assertFalse(main.getBooleanExtra("IS_PREMIUM", true));
    }

    @Test
    public void failingAdsGoOnOnceAllHaveFailed() throws Exception {
        // Ad ids are the 1-based positions that ads() assigns, and [[1,2]] lists both ads in one
        // order. Here an ad shows, and closing it leads to Main.
        serve(config(false, ads("ADMOB:a", "ADMOB:"), "[[1,2]]", "[]", "[[]]"), true);
        splash();
        waitFor(TestSupport::adShowing);
        closeAd();
        mainIntent();
        // Each pair is an ad list and its order. With these, no ad shows within a second, and Main
        // still starts.
        for (String[] failing : new String[][]{{ads("ADMOB:"), "[[1]]"}, {ads("ADMOB:", "FACEBOOK:"), "[[1,2]]"}}) {
            serve(config(false, failing[0], failing[1], "[]", "[[]]"), true);
            splash();
            idle(1000);
            assertFalse(adShowing());
            mainIntent();
        }
    }

    @Test
    public void bothConfigurationSourcesFailingShowsTheDialog() throws Exception {
        // Neither source yields a configuration: the text is not JSON and config.json is left out.
        serve("not a configuration", false);
        splash();
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is started while the dialog shows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void enabledConfigurationShowsTheOfferAndSubscribeFallsBackToTheAd() throws Exception {
        serve(config(true, ads("ADMOB:a"), "[[1]]", "[]", "[[]]"), true);
        SplashActivity splash = splash();
        // With the configuration enabled, the offer layout appears, and its button carries the
        // configured priceText.
        waitFor(() -> splash.findViewById(R.id.relativeLayoutSuscribe).getVisibility() == View.VISIBLE);
        assertEquals("Go Premium", ((TextView) splash.findViewById(R.id.suscribeButton)).getText().toString());
        assertEquals("After 1.99EUR / week", ((TextView) splash.findViewById(R.id.priceText)).getText().toString());
        // tvTryit shows although the configuration sets tryItEnabled to false.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvTryit).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.ivPremium));
        // The video is playing, and when it completes it is started again.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // No interstitial shows while the offer is up, even after four seconds.
        idle(4000);
        assertFalse(adShowing());

        // Pressing subscribe without a purchase ends in an interstitial and then a non-premium
        // Main.
        splash.findViewById(R.id.suscribeButton).performClick();
        waitFor(TestSupport::adShowing);
        closeAd();
        assertFalse(mainIntent().getBooleanExtra("IS_PREMIUM", true));
    }

    @Test
    public void aBoughtSubscriptionMakesTheUserPremium() throws Exception {
        // Billing reports a bought subscription before the splash starts, so closing the offer
        // leads to a premium Main.
        billing.markBought();
        serve(config(true, ads("ADMOB:a"), "[[1]]", "[]", "[[]]"), true);
        SplashActivity splash = splash();
        closeOffer(splash);
        assertTrue(mainIntent().getBooleanExtra("IS_PREMIUM", false));
    }
}
