/*
 * Main list screen: onCreate takes the content list from ContentRepository and shows it through a
 * ContentAdapter in a RecyclerView, and the search box swaps in a new adapter over a filtered copy
 * on every text change. A tap stores the row in selectedIndex and sets pendingAction to
 * "VIEW_FILM", then either shows a loaded interstitial or calls openSelectedFilm at once. When the
 * interstitial closes, onAdDismissed calls openSelectedFilm, so both paths read the same stored
 * index, and lastQuery decides which list that index points into. A premium user gets a one-time
 * dialog whose shown flag lives in SharedPreferences.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.google.gson.Gson;

import info.lanveno.bikini.bottom.mcpe.R;
import info.lanveno.bikini.bottom.mcpe.adapter.ContentAdapter;
import info.lanveno.bikini.bottom.mcpe.pojos.ContentForMcpe;
import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAdActivity implements NavigationView.OnNavigationItemSelectedListener {
    private List<ContentForMcpe> contentList;
    /**
     * Holds the matches of the latest search text; once lastQuery is set, row positions refer to
     * this list rather than contentList.
     */
    private List<ContentForMcpe> filteredList = new ArrayList<>();
    private ContentAdapter adapter;
    /**
     * Kept so that the adapter of the search results gets it too.
     */
    private ContentAdapter.ClickListener itemClickListener;
    private RecyclerView recyclerView;
    private SearchView searchView;
    /**
     * Null until the first text change; afterwards it holds that text even when it is empty, and
     * the empty text matches every item, so filteredList then holds the whole list.
     */
    private String lastQuery;
    // Selected film
    private int selectedIndex = 0;

    /**
     * Reads the flag that markPremiumShown writes; gives false when it was never stored.
     */
    private boolean wasPremiumShown() {
        SharedPreferences prefs = getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE);
        return prefs.getBoolean("PREMIUM_SHOWED", false);
    }

    /**
     * Save a boolean in "C_PREFERENCES" that indicates if the alert was shown
     */
    private void markPremiumShown() {
        SharedPreferences.Editor prefs = getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE).edit();
        prefs.putBoolean("PREMIUM_SHOWED", true);
        prefs.apply();
    }

    /**
     * Scans start positions from the last one that fits down to 0, comparing with regionMatches
     * ignoring case. For "Bikini" and "kin", length is 3, so i starts at 3 ("ini", no match), then
     * 2 ("kin", match), giving true. An empty searchStr gives true, a searchStr longer than str
     * starts i below 0 and gives false, and a null argument gives false.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) return false;

        final int length = searchStr.length();
        if (length == 0)
            return true;

        for (int i = str.length() - length; i >= 0; i--) {
            if (str.regionMatches(true, i, searchStr, 0, length))
                return true;
        }
        return false;
    }

    private void openSelectedFilm() {
        // Runs only while the pending action is "VIEW_FILM", which the item click sets; the chosen
        // item goes out as Gson JSON together with the config, mode and premium extras.
        if (pendingAction.equalsIgnoreCase("VIEW_FILM")) {
            Gson gson = new Gson();
            Intent intent = new Intent(getApplicationContext(), TextureDetailActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("APP_MODE", "MODE_FILMS");
            intent.putExtra("IS_PREMIUM", premium);
            // Picks filteredList once any search text has been seen, so selectedIndex must be a
            // position in the list the user was looking at.
            intent.putExtra("JSON_TEXTURE", gson.toJson((lastQuery != null ? filteredList : contentList).get(selectedIndex)));
            startActivity(intent);
        }
    }

    private void setupAdapter() {
        try {
            adapter = new ContentAdapter(this.contentList, this);
            adapter.notifyDataSetChanged();
            // The listener is also kept in itemClickListener, so each adapter built by the search
            // listener gets the same click handling.
            adapter.setClickListener(itemClickListener = new ContentAdapter.ClickListener() {
                @Override
                public void onItemClick(final int position, View v) {
                    try {
                        // The index and action are stored before the ad decision because, when an
                        // interstitial shows, the film opens later from onAdDismissed.
                        selectedIndex = position;
                        pendingAction = "VIEW_FILM";
                        if (hasLoadedInterstitial()) {
                            showLoadedInterstitial();
                        } else {
                            openSelectedFilm();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemLongClick(int position, View v) {

                }
            });
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the number are passed to the inherited setup; the views looked up below
        // come from that layout.
        initActivity(savedInstanceState, R.layout.activity_main, 1);
        RelativeLayout layoutSync = findViewById(R.id.layoutSync);
        searchView = findViewById(R.id.searcher);
        adContainer = findViewById(R.id.ad);
        this.recyclerView = findViewById(R.id.recyclerViewFilms);
        this.recyclerView.setHasFixedSize(true);
        // Get the orientation of the screen and setup RecyclerView Adapter
        int orientation = this.getResources().getConfiguration().orientation;
        // One column in portrait and two in any other orientation, read once here at creation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            // Two columns in other orientations
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        try {
            this.contentList = ContentRepository.getContentList();
            setupAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The flag is written only when OK is pressed, so if the dialog is closed any other
            // way it appears again the next time this activity is created.
            if (premium && !wasPremiumShown()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.congrats_premium));
                builder.setMessage(getString(R.string.premium_desc));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        markPremiumShown();
                    }
                });
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // If the new text contains the previous one, every match of it already matched the
                // previous text, so only filteredList needs scanning. E.g. "bi" then "bik" filters
                // the previous results, while deleting back to "b" rescans contentList.
                List<ContentForMcpe> auxiliarList =
                        lastQuery != null && newText.contains(lastQuery) ? filteredList : contentList;
                filteredList = new ArrayList<>();
                for (ContentForMcpe contentForMcpe : auxiliarList) {
                    if (containsIgnoreCase(contentForMcpe.getName(), newText)) {
                        filteredList.add(contentForMcpe);
                    }
                }
                // A fresh adapter is set on each change and given the stored listener, since a new
                // ContentAdapter starts without one.
                adapter = new ContentAdapter(filteredList, MainActivity.this);
                adapter.setClickListener(itemClickListener);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                lastQuery = newText;
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        try {
            scheduleBannerRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // rateApp runs here only for non-premium users; the drawer item calls it for everyone.
        if (!premium) {
            rateApp();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.nav_gallery_channels) {
            recyclerView.setVisibility(View.VISIBLE);

        } else if (id == R.id.nav_gallery_skins) {

            final Intent intent = new Intent(getApplicationContext(), SkinsActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("IS_PREMIUM", premium);
            startActivity(intent);


        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The package name is appended to the share text.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else if (id == R.id.nav_policy) {
            Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("IS_PREMIUM", premium);
            startActivity(intent);

        } else if (id == R.id.nav_rate_me) {
            rateApp();
        }

        // The drawer closes after any item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Called when an interstitial finishes
     */
    @Override
    public void onAdDismissed(Publicidad publicidad) {
        // Runs super first, then startInterstitialAd with the same Publicidad, then opens the film
        // chosen at click time.
        super.onAdDismissed(publicidad);
        startInterstitialAd(publicidad);
        openSelectedFilm();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
