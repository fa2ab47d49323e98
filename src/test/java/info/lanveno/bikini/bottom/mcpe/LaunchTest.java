/*
 * Checks the launch screen and the app-open ad against a disabled, ad-free configuration. The
 * launch activity is taken from the manifest's launcher intent, so the test fails if that entry
 * names another class.
 */
package info.lanveno.bikini.bottom.mcpe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import devicehost.AppHost;
import info.lanveno.bikini.bottom.mcpe.activity.OpenAppActivity;
import info.lanveno.bikini.bottom.mcpe.activity.PrivacyPolicyActivity;
import info.lanveno.bikini.bottom.mcpe.activity.SplashActivity;

import static info.lanveno.bikini.bottom.mcpe.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void host() throws Exception {
        AppHost.install();
        // Same configuration as NO_ADS in ContentTest.
        serve(config(false, "[]", "[[]]", "[]", "[[]]"), true);
    }

    @Test
    public void theLauncherShowsTheAppOpenAdThenAcceptOpensSplash() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BaseApp);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The class comes from the resolved launch intent, so this builds whatever the manifest
        // names as launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof OpenAppActivity);
        waitFor(TestSupport::adShowing);
        // Two seconds into the ad, Accept is still hidden: the launch screen holds its buttons
        // back while the ad is open.
        idle(2000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.accept).getVisibility());
        closeAd();
        // About 1.6 s after the ad closes, Accept, privacy and textOpen2 are visible and the
        // splash image is gone.
        idle(1600);
        for (int id : new int[]{R.id.accept, R.id.privacy, R.id.textOpen2}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.splash_image).getVisibility());
        activity.findViewById(R.id.accept).performClick();
        started(SplashActivity.class);
        // Accept both starts SplashActivity and finishes the launch screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFreshAppOpenAdShowsOnReturnToTheForegroundAndIsLoadedAgain() throws Exception {
        // The first start of this screen shows no app-open ad.
        ActivityController<PrivacyPolicyActivity> screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        idle(500);
        assertFalse(adShowing());
        // Two rounds: the second ad can only show if the app loaded a new one after the first was
        // closed.
        for (int i = 0; i < 2; i++) {
            // One second in the background, then back to the foreground.
            screen.pause().stop();
            idle(1000);
            screen.restart().resume();
            waitFor(TestSupport::adShowing);
            closeAd();
            idle(200);
        }
    }
}
