/*
 * Exercises the navigation drawer that MainActivity and SkinsActivity both carry: opening and
 * closing it, moving between the two lists, and the share, policy and rate entries. select
 * triggers menu entries by running the NavigationView's item handler directly. The intents they
 * send are then read from Robolectric's started-activity queue through nextIntent, started or
 * next. The rate test relies on the app remembering a store rating across MainActivity instances
 * within one test.
 */
package info.lanveno.bikini.bottom.mcpe;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RatingBar;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import devicehost.AppHost;
import info.lanveno.bikini.bottom.mcpe.activity.MainActivity;
import info.lanveno.bikini.bottom.mcpe.activity.PrivacyPolicyActivity;
import info.lanveno.bikini.bottom.mcpe.activity.SkinsActivity;
import info.lanveno.bikini.bottom.mcpe.activity.TextureDetailActivity;

import static info.lanveno.bikini.bottom.mcpe.ContentTest.*;
import static info.lanveno.bikini.bottom.mcpe.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void host() throws Exception {
        // The billing object is not kept, since no test here buys anything.
        AppHost.install();
        serve(NO_ADS, true);
    }

    /**
     * performIdentifierAction invokes the menu item as a tap on it would, and the tests use it
     * without opening the drawer first.
     */
    private static void select(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static Intent nextIntent() {
        // Removes the intent from the queue; null when the app started nothing since the last
        // read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theToolbarOpensTheDrawerAndBackClosesItFirst() throws Exception {
        MainActivity main = freeMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Target for the frames drawn on every poll below, which let the sliding drawer settle.
        Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // The first ImageButton found in the toolbar is taken as its navigation button.
        find(main.findViewById(R.id.toolbar), view -> view instanceof ImageButton).performClick();
        waitFor(() -> {
            main.getWindow().getDecorView().draw(frame); // frames drive the drawer's slide
            return drawer.isDrawerOpen(Gravity.START);
        });
        // The first Back closes the open drawer and leaves the activity running; only the second
        // finishes it.
        main.onBackPressed();
        waitFor(() -> {
            main.getWindow().getDecorView().draw(frame);
            return !drawer.isDrawerOpen(Gravity.START);
        });
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void skinsOpenTheirDetailAndMainRowsStillOpenTheirOwnItemAfterBack() throws Exception {
        // Kept as a controller so the test can move main through its lifecycle around the skins
        // screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("APP_C_KEY", NO_ADS).putExtra("IS_PREMIUM", false)).setup();
        select(main.get(), R.id.nav_gallery_skins);
        // Pausing and stopping main mimics it being covered by SkinsActivity before that one is
        // built.
        main.pause().stop();
        // Built from the intent main asked to start, which must carry main's own APP_C_KEY on to
        // the skins list.
        ActivityController<SkinsActivity> skins = Robolectric.buildActivity(SkinsActivity.class, started(SkinsActivity.class)).setup();
        assertEquals(NO_ADS, skins.getIntent().getStringExtra("APP_C_KEY"));
        row(skins.get(), 0).performClick();
        assertEquals("Yellow Sponge", text(next(TextureDetailActivity.class).getWindow().getDecorView(), R.id.textViewTextureName));
        // After the skins screen is destroyed and main resumes, main's row 1 must still open its
        // own item, so the two lists do not share item data.
        skins.pause().stop().destroy();
        main.restart().resume();
        row(main.get(), 1).performClick();
        assertEquals("Pineapple House", text(next(TextureDetailActivity.class).getWindow().getDecorView(), R.id.textViewTextureName));
    }

    @Test
    public void bothDrawerHandlersShareOpenThePolicyAndRate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Built straight from an intent, without going through main first.
        Activity skins = Robolectric.buildActivity(SkinsActivity.class, new Intent().putExtra("APP_C_KEY", NO_ADS)).setup().get();
        select(skins, R.id.nav_gallery_channels);
        // The channels entry of the skins drawer returns to MainActivity with the same
        // configuration.
        assertEquals(NO_ADS, started(MainActivity.class).getStringExtra("APP_C_KEY"));
        // The same three entries are checked from both activities, so both drawer handlers must
        // behave alike.
        for (Activity activity : new Activity[]{freeMain(), skins}) {
            DialogFragment prompt = (DialogFragment) activity.getFragmentManager().findFragmentByTag("plain-dialog");
            if (prompt != null) { // MainActivity's own prompt at start
                prompt.dismiss();
                activity.getFragmentManager().executePendingTransactions();
            }
            select(activity, R.id.nav_share);
            // The action is read directly as ACTION_SEND, so the share intent is started as is and
            // is not wrapped in a chooser.
            Intent share = nextIntent();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // The shared text is share_text with the package name appended.
            assertEquals(app.getString(R.string.share_text) + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
            select(activity, R.id.nav_policy);
            PrivacyPolicyActivity policy = next(PrivacyPolicyActivity.class);
            WebView web = policy.findViewById(R.id.webview);
            // The policy screen loads the URL held in politica_de_privacidad, with JavaScript on.
            assertEquals(app.getString(R.string.politica_de_privacidad), shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            select(activity, R.id.nav_rate_me);
            // The rate entry adds the prompt through a fragment transaction, so the pending
            // transaction is run before the lookup.
            activity.getFragmentManager().executePendingTransactions();
            assertNotNull(activity.getFragmentManager().findFragmentByTag("plain-dialog"));
        }
    }

    /** Rates in the prompt that a free user's MainActivity shows; null when none shows. */
    private static Intent rate(float stars, String button) throws Exception {
        // A fresh MainActivity on each call; whether the prompt shows depends on what earlier
        // calls chose.
        DialogFragment prompt = (DialogFragment) freeMain().getFragmentManager().findFragmentByTag("plain-dialog");
        assertNotNull("the rate prompt shows", prompt);
        View dialog = prompt.getDialog().getWindow().getDecorView();
        ((RatingBar) find(dialog, view -> view instanceof RatingBar)).setRating(stars);
        // The rating is set on the bar before the press because the outcome depends on the star
        // count; the button is found by its label, "Rate" or "Close".
        text(dialog, button).performClick();
        return nextIntent();
    }

    @Test
    public void onlyAHighRatingThatWentToTheStoreStopsThePrompt() throws Exception {
        // Two stars with Rate open a mail to the contact address instead of the store.
        Intent mail = rate(2, "Rate");
        assertEquals("mailto:" + RuntimeEnvironment.getApplication().getString(R.string.email_contact), mail.getDataString());
        // Close sends nothing, even at five stars, and the prompt comes back on the next start
        // because rate asserts that it shows.
        assertNull(rate(5, "Close"));
        // Five stars with Rate open the store page for this package; only after that is the prompt
        // gone for later starts.
        Intent store = rate(5, "Rate");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + RuntimeEnvironment.getApplication().getPackageName()));
        assertNull(freeMain().getFragmentManager().findFragmentByTag("plain-dialog"));
    }
}
