// Stand-in for the Android device that hosts the app: Robolectric runs it, and this class does
// the host's part that Robolectric leaves out. It binds Play's billing service (the stand-in) and
// creates the androidx.startup provider, which a device starts from the manifest.
package devicehost;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public final class AppHost {
    public static PlayBillingStandIn install() {
        Application application = RuntimeEnvironment.getApplication();
        PlayBillingStandIn billing = new PlayBillingStandIn(application.getString(
                application.getResources().getIdentifier("subscription_id", "string", application.getPackageName())));
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", PlayBillingStandIn.class.getName()), billing);
        Robolectric.setupContentProvider(InitializationProvider.class, application.getPackageName() + ".androidx-startup");
        return billing;
    }
}
