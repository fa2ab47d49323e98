/*
 * Shared helpers for the Robolectric tests: building configuration JSON, serving it with the local
 * web content, driving the main looper in step with real time, and finding and pressing views.
 * serve must run before any screen that loads the configuration. started and next consume
 * Robolectric's queue of started activities, so each intent can be read only once.
 */
package info.lanveno.bikini.bottom.mcpe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import devicehost.LocalServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the tests: the served configuration, waiting on the app's delays, the ad placeholder. */
final class TestSupport {
    /**
     * Resolved against the working directory the tests run in, not the classpath.
     */
    static final String WWW = "stubs/www";

    /** Ads with ids 1, 2, ... from "NETWORK:adUnitId" pairs. */
    static String ads(String... ads) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < ads.length; i++) {
            // The -1 limit keeps a trailing empty id, so "ADMOB:" gives network ADMOB with an
            // empty adUnitId rather than a one-element array.
            String[] ad = ads[i].split(":", -1);
            // For example, ads("ADMOB:a") gives [{"id":1,"network":"ADMOB","adUnitId":"a"}], and
            // no arguments give [].
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"network\":\"").append(ad[0])
                    .append("\",\"adUnitId\":\"").append(ad[1]).append("\"}");
        }
        return json.append("]").toString();
    }

    /**
     * The list arguments are pasted in as raw JSON and must be valid JSON themselves; tryItEnabled
     * is always false and priceText always "Go Premium".
     */
    static String config(boolean enabled, String interstitials, String interstitialOrders, String banners, String bannerOrders) {
        return "{\"enabled\":" + enabled + ",\"tryItEnabled\":false,\"priceText\":\"Go Premium\",\"interstitials\":" + interstitials
                + ",\"interstitialOrders\":" + interstitialOrders + ",\"banners\":" + banners + ",\"bannerOrders\":" + bannerOrders + "}";
    }

    /** Serves stubs/www with this configuration at house_ads (unless primary is false) and on house_ads_2's page. */
    static void serve(String config, boolean primary) throws Exception {
        // A new directory on every call, so a test that serves another configuration midway starts
        // from a fresh copy.
        Path root = Files.createTempDirectory("www");
        for (String name : new String[]{"privacy.html", "img", "files"}) {
            Path from = Paths.get(WWW, name);
            // Files.walk yields the starting folder before its contents, so each directory is
            // created, empty, before the files inside it are copied.
            try (var files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    // Relativizing against WWW keeps the same relative path under the new root,
                    // e.g. WWW/img/x becomes root/img/x.
                    Files.copy(file, root.resolve(Paths.get(WWW).relativize(file).toString()));
                }
            }
        }
        if (primary) {
            Files.writeString(root.resolve("config.json"), config);
        }
        // The page always carries the configuration between #JSON# markers, whether or not
        // config.json is written.
        Files.writeString(root.resolve("config.html"), "<html><body><p>#JSON#" + config + "#JSON#</p></body></html>");
        LocalServer.start(root);
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of real time. The condition is checked before the looper runs, so
        // one that already holds returns at once.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each step advances the looper's clock by 20 ms and then sleeps 20 ms, keeping the
            // app's scheduled delays roughly in line with the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A negative millis returns at once, and zero returns at once or after a single step.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Whether the ad placeholder ("Ad" and its Close button) is the dialog on top. */
    static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is closed, or that has no TextView reading "Ad", does not count even if it
        // is the latest.
        return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView(), "Ad") != null;
    }

    /** Presses Close on the ad placeholder, as the user does. */
    static void closeAd() {
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        // Runs what the press posted without moving the clock, so the app reacts to the close
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses Close on the subscription offer once it shows. Billing binds twice, and the second
     * initialization settles premium, so the press waits 500 ms after the offer appears.
     */
    static void closeOffer(Activity splash) throws InterruptedException {
        waitFor(() -> splash.findViewById(R.id.relativeLayoutSuscribe).getVisibility() == View.VISIBLE);
        idle(500);
        splash.findViewById(R.id.ivCloseSuscribe).performClick();
    }

    static View text(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches;
        // null when no TextView has exactly this text.
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    static View find(View view, Predicate<View> wanted) {
        // Depth-first with parents before children, so the root itself can match and the first
        // match in layout order wins.
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity of that class that the app asked to start (the others before it are passed over). */
    static Intent started(Class<? extends Activity> expected) {
        // Intents for other classes, and implicit ones without a component, are discarded as the
        // queue is read and cannot be checked afterwards.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(expected.getSimpleName() + " was not started");
    }

    /** Starts that activity as the app asked. */
    static <T extends Activity> T next(Class<T> expected) {
        // setup runs create through resume with the exact intent the app built.
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }
}
