/*
 * Drives the item list, search, detail and download screens through Robolectric. Before each test,
 * TestSupport.serve fills the local server with an ad-free configuration. Most tests start from
 * freeMain, tap a row that row has laid out, and follow the app's own start requests with next, so
 * each screen gets exactly the intent the app built. Timing rests on waitFor and idle, which
 * advance the main looper's clock together with real time, so delays in the app, such as the
 * detail's download button, pass as they would on a device.
 */
package info.lanveno.bikini.bottom.mcpe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import devicehost.AppHost;
import devicehost.PlayBillingStandIn;
import info.lanveno.bikini.bottom.mcpe.activity.MainActivity;
import info.lanveno.bikini.bottom.mcpe.activity.SplashActivity;
import info.lanveno.bikini.bottom.mcpe.activity.TextureDetailActivity;
import info.lanveno.bikini.bottom.mcpe.activity.TextureDownloadActivity;

import static info.lanveno.bikini.bottom.mcpe.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Disabled configuration with no interstitials or banners configured; each order list holds
     * one empty order. DrawerTest reuses it through a static import.
     */
    static final String NO_ADS = config(false, "[]", "[[]]", "[]", "[[]]");
    private PlayBillingStandIn billing;

    @Before
    public void host() throws Exception {
        // install runs before any activity is built, so billing binds and the startup provider
        // exists first; the returned billing object lets a test mark a purchase later.
        billing = AppHost.install();
        // true also writes config.json, so the primary configuration source answers as well as the
        // page.
        serve(NO_ADS, true);
    }

    /** MainActivity as SplashActivity opens it for a free user. */
    static MainActivity freeMain() {
        // setup runs create, start and resume, so the list is filled and the rate prompt fragment
        // is already present when this returns.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("APP_C_KEY", NO_ADS).putExtra("IS_PREMIUM", false)).setup().get();
    }

    /** The item views that the list shows now. */
    static View row(Activity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerViewFilms);
        // Runs 50 ms of posted main-thread work first, so any pending adapter change is in place
        // before layout.
        idle(50);
        // A RecyclerView binds view holders only during layout, so measuring and laying it out by
        // hand at 480 by 4000 px makes the rows exist; a position beyond the laid-out height would
        // have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so a
        // missing row surfaces here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts without a check: the id must name a TextView inside view, otherwise this throws.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * setQuery with submit false still fires the text-change listener; the count is read at once,
     * so this relies on the filter updating the adapter before setQuery returns.
     */
    private int rows(Activity activity, String query) {
        ((SearchView) activity.findViewById(R.id.searcher)).setQuery(query, false);
        return ((RecyclerView) activity.findViewById(R.id.recyclerViewFilms)).getAdapter().getItemCount();
    }

    @Test
    public void theListShowsEveryItemAndTheSearchFiltersItAndOpensTheTappedResult() throws Exception {
        MainActivity main = freeMain();
        // An empty query shows all five items.
        assertEquals(5, rows(main, ""));
        View first = row(main, 0);
        assertEquals("Bikini Bottom City", text(first, R.id.textViewMapName));
        assertEquals("mcworld", text(first, R.id.textViewFileFormat));
        // Row 0 is a free item and row 2 a premium one; the download test below uses exactly this
        // pair.
        assertEquals("Free content", text(first, R.id.textViewMapPremium));
        assertEquals("Only for Premium", text(row(main, 2), R.id.textViewMapPremium));
        // The thumbnail appears only after some looper time, so the test waits for a drawable
        // instead of checking at once.
        waitFor(() -> ((ImageView) first.findViewById(R.id.imageViewMapMcpe)).getDrawable() != null);

        // Each narrower query keeps fewer items. "EAP" keeps the same single item as "eap", so
        // matching ignores case. Going back to "e" restores four, so filtering starts from the
        // full list each time, not from the previous result.
        assertEquals(4, rows(main, "e"));
        assertEquals(2, rows(main, "ea"));
        assertEquals(1, rows(main, "EAP"));
        assertEquals(4, rows(main, "e"));
        assertEquals(1, rows(main, "eap"));
        // Position 0 of the filtered list is Pineapple House, not the first item of the full list,
        // so the click must resolve through the filtered data.
        row(main, 0).performClick();
        TextureDetailActivity detail = next(TextureDetailActivity.class);
        assertEquals("Pineapple House", text(detail.getWindow().getDecorView(), R.id.textViewTextureName));
    }

    @Test
    public void aFreeUserGetsTheRatePromptAndAPremiumUserThePremiumDialogOnce() throws Exception {
        // A free user's MainActivity adds the rate prompt under the tag "plain-dialog" as soon as
        // it starts.
        assertNotNull(freeMain().getFragmentManager().findFragmentByTag("plain-dialog"));

        // From here billing reports a bought subscription and the served configuration has the
        // offer enabled, so SplashActivity starts Main as premium.
        billing.markBought();
        serve(config(true, "[]", "[[]]", "[]", "[[]]"), true);
        // Two launches in one test: state the app keeps between activity instances decides that
        // the premium dialog shows on the first launch only.
        for (int launch = 0; launch < 2; launch++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            closeOffer(splash);
            MainActivity main = next(MainActivity.class);
            // A premium user never gets the rate prompt.
            assertNull(main.getFragmentManager().findFragmentByTag("plain-dialog"));
            // On the second launch the latest dialog may be one left over from the first launch;
            // it only has to be not showing.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(launch == 0, dialog.isShowing());
            if (launch == 0) {
                // After the dialog is confirmed, an opened item shows its download button within
                // 300 ms, far below the three seconds a free user waits in the next test.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                row(main, 0).performClick();
                TextureDetailActivity detail = next(TextureDetailActivity.class);
                idle(300);
                assertEquals(View.VISIBLE, detail.findViewById(R.id.button).getVisibility());
            }
        }
    }

    @Test
    public void theDetailShowsTheItemAndItsDownloadButtonAfterTheDelay() throws Exception {
        MainActivity main = freeMain();
        row(main, 0).performClick();
        // Taken before the detail activity exists, so the check below runs slightly under 3000 ms
        // after the screen opened. For example, if the image took 1200 ms, this idles about 1800
        // ms more; a negative remainder returns at once.
        long opened = System.currentTimeMillis();
        TextureDetailActivity detail = next(TextureDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Bikini Bottom City", text(screen, R.id.textViewTextureName));
        assertTrue(text(screen, R.id.textViewDescription).startsWith("The whole undersea town"));
        waitFor(() -> ((ImageView) detail.findViewById(R.id.imageViewTexture)).getDrawable() != null);
        idle(3000 - (System.currentTimeMillis() - opened));
        // Hidden just before the three seconds are up and visible later, so the button appears no
        // earlier than that.
        assertEquals(View.GONE, detail.findViewById(R.id.button).getVisibility());
        waitFor(() -> detail.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        // The progress bar is hidden once the button shows.
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
        detail.findViewById(R.id.button).performClick();
        Intent download = started(TextureDownloadActivity.class);
        // The download screen gets the same JSON_TEXTURE string the detail was given.
        assertEquals(detail.getIntent().getStringExtra("JSON_TEXTURE"), download.getStringExtra("JSON_TEXTURE"));
    }

    @Test
    public void theDownloadHandsTheFileToMinecraftAndKeepsPremiumItemsFromFreeUsers() throws Exception {
        MainActivity main = freeMain();
        TextureDownloadActivity[] downloads = new TextureDownloadActivity[2];
        for (int i = 0; i < 2; i++) {
            // Positions 0 and 2, a free and a premium item, both opened as a free user.
            row(main, i * 2).performClick();
            TextureDetailActivity detail = next(TextureDetailActivity.class);
            // Each detail waits out its own button delay before the click.
            waitFor(() -> detail.findViewById(R.id.button).getVisibility() == View.VISIBLE);
            detail.findViewById(R.id.button).performClick();
            downloads[i] = next(TextureDownloadActivity.class);
        }
        Context app = RuntimeEnvironment.getApplication();
        // next has already taken the intents for the detail and download screens, so the next
        // started activity is the one the free download sends once its file is written.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets the file through a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());
        File city = new File(app.getFilesDir(), "Bikini_Bottom_City.mcworld");
        // The file is byte-for-byte equal to the served one, saved under the item's title with
        // spaces turned to underscores: Bikini Bottom City becomes Bikini_Bottom_City.mcworld.
        assertArrayEquals(Files.readAllBytes(Paths.get(WWW, "files", "city.mcworld")), Files.readAllBytes(city.toPath()));

        // The premium item's download screen shows the premium_only text in place of the
        // description.
        assertEquals(app.getString(R.string.premium_only), text(downloads[1].getWindow().getDecorView(), R.id.textViewDescription));
        // Gives a download 500 ms to begin, if it were going to, before checking that no file was
        // written and nothing else was started.
        idle(500);
        assertFalse(new File(app.getFilesDir(), "Krusty_Restaurant.mcworld").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void containsIgnoreCaseMatchesAnywhereAndRejectsNulls() {
        // Case-insensitive substring test. It matches at the start, middle and end, and an empty
        // needle matches. A needle longer than the text, or a null on either side, gives false.
        assertTrue(MainActivity.containsIgnoreCase("Bikini", "KIN"));
        assertTrue(MainActivity.containsIgnoreCase("Bikini", "bik"));
        assertTrue(MainActivity.containsIgnoreCase("Bikini", "INI"));
        assertTrue(MainActivity.containsIgnoreCase("Bikini", ""));
        assertFalse(MainActivity.containsIgnoreCase("Bikini", "bikinis"));
        assertFalse(MainActivity.containsIgnoreCase(null, "a"));
        assertFalse(MainActivity.containsIgnoreCase("a", null));
    }

    @Test
    public void aMissingOrBrokenItemStillBuildsTheDetailScreen() {
        // Neither a missing JSON_TEXTURE extra nor unparsable JSON may stop the screen from
        // building; both leave the name empty.
        for (Intent intent : new Intent[]{new Intent().putExtra("IS_PREMIUM", false), new Intent().putExtra("JSON_TEXTURE", "{broken")}) {
            TextureDetailActivity detail = Robolectric.buildActivity(TextureDetailActivity.class, intent).setup().get();
            assertEquals("", text(detail.getWindow().getDecorView(), R.id.textViewTextureName));
        }
    }
}
