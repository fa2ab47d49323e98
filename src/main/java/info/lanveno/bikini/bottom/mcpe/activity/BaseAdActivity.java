/*
 * Loads, tracks and shows banner and interstitial ads from several ad networks, and adds a
 * navigation drawer and a rate-the-app prompt to the screens built on it. A subclass calls
 * initActivity with its layout and a placement index. That method parses the configuration JSON
 * from the launching intent, builds the ordered ad lists for that placement and starts a network
 * adapter for each ad. Adapters report back through the AdEventListener2 callbacks, which set the
 * ad's status and pass it to updateBanner or updateInterstitial; these restart any ad that reached
 * SHOWED. showLoadedBanner and showLoadedInterstitial display the first LOADED ad in priority
 * order, and scheduleBannerRefresh does this for a banner after a delay.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import info.lanveno.bikini.bottom.mcpe.R;
import info.lanveno.bikini.bottom.mcpe.ads.AdAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.AdNetwork;
import info.lanveno.bikini.bottom.mcpe.ads.AdmobAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.AppnextAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.FacebookAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.StartAppAdapter;
import info.lanveno.bikini.bottom.mcpe.listeners.AdEventListener2;
import info.lanveno.bikini.bottom.mcpe.pojos.Configuracion;
import info.lanveno.bikini.bottom.mcpe.pojos.EstadoPublicidad;
import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for concrete screens. The instance itself is the listener for ad callbacks and for
 * drawer item clicks, which is why the adapters and the NavigationView are given this.
 */
public abstract class BaseAdActivity extends AppCompatActivity implements AdEventListener2, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Banners for the current placement in priority order. The show methods scan it from the
     * front, so when several are LOADED the earlier entry wins.
     */
    private List<Publicidad> bannerAds;
    /**
     * Configured banners keyed by id, rebuilt on each loadBannerAds call. If the config repeats an
     * id, only the last banner with that id is kept.
     */
    private Map<Integer, Publicidad> bannerById;
    /**
     * Interstitials for the current placement, in the same priority order used by
     * showLoadedInterstitial and hasLoadedInterstitial.
     */
    private List<Publicidad> interstitialAds;
    private Map<Integer, Publicidad> interstitialById;
    /**
     * The adapter started for each ad, so that an ad is shown by its own adapter even when
     * another ad of the same network was started after it.
     */
    private Map<Publicidad, AdAdapter> adapterByAd = new HashMap<>();
    /**
     * Loaded from assets in initActivity for subclasses to use; a missing font file throws out of
     * initActivity, because this step is outside any try.
     */
    protected Typeface minecraftFont;
    /**
     * Parsed from configJson in initActivity, or a new empty Configuracion when the extras are
     * missing or parsing throws.
     */
    protected Configuracion config;
    /**
     * Kept so it can be handed to the next activities under the same APP_C_KEY extra that
     * initActivity reads.
     */
    protected String configJson = "";
    /**
     * Its stored value defaults to true, meaning the rate prompt is still offered. It is set to
     * false once the user is sent to the store.
     */
    private String ratePrefKey = "app_rate";
    protected String pendingAction;
    /**
     * Read from the IS_PREMIUM extra. When true, no ads are loaded or started, no banner is shown
     * or scheduled, and hasLoadedInterstitial returns false.
     */
    protected boolean premium;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The configuration JSON is passed on under APP_C_KEY, so the next activity gets the same
        // ad setup without reading it again from elsewhere.
        if (id == R.id.nav_gallery_channels) {
            Intent channelsIntent = new Intent(getApplicationContext(), MainActivity.class);
            channelsIntent.putExtra("APP_C_KEY", configJson);
            channelsIntent.putExtra("APP_MODE","MODE_FILMS");
            startActivity(channelsIntent);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The package name is appended straight after the share_text resource; no separator is
            // added here.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.nav_policy) {
            Intent policyIntent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            policyIntent.putExtra("APP_C_KEY", configJson);
            startActivity(policyIntent);
        } else if (id == R.id.nav_rate_me) {
            rateApp();
        }

        // The drawer is closed for every item, including ids that match no branch, and returning
        // true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Builds the banner priority list from the banner order table's row for placement. Its ids
     * are looked up among the configured banners. For example, orders {{2,1},{1}} with placement 5
     * falls back to row 0, giving banners with ids 2 then 1.
     */
    private void loadBannerAds(int placement){
        bannerById = new HashMap<>();
        bannerAds = new ArrayList<>();
        try {
            for(Publicidad ad : this.config.getBanners()){
                this.bannerById.put(ad.getId(), ad);
            }
            if(placement >= this.config.getBannerOrders().length){placement = 0;}
            for(int x : config.getBannerOrders()[placement]) {
                // Ids with no matching configured banner are skipped, so the list can be shorter
                // than the row or even empty.
                if(bannerById.containsKey(x)){this.bannerAds.add(bannerById.get(x));}
            }
        } catch (Exception e) {
            // Any exception leaves bannerAds holding what was added so far, possibly empty but
            // never null. For example, a negative placement fails on the array access before
            // anything is added.
            e.printStackTrace();
        }
    }

    /**
     * Interstitial counterpart of loadBannerAds: the same id lookup, the same fallback to row 0
     * when placement is past the last row, and failures that leave the list as built so far with
     * nothing logged.
     */
    private void loadInterstitialAds(int placement){
        interstitialById = new HashMap<>();
        interstitialAds = new ArrayList<>();
        try {
            for(Publicidad ad : this.config.getInterstitials()){
                this.interstitialById.put(ad.getId(), ad);
            }
            if(placement >= this.config.getInterstitialOrders().length){placement = 0;}
            for(int x : config.getInterstitialOrders()[placement]) {
                if(interstitialById.containsKey(x)){this.interstitialAds.add(interstitialById.get(x));}
            }
        } catch (Exception e) {}
    }

    /**
     * Writes the ad back at the slot found by indexOf, so equality decides the position. When the
     * status is SHOWED it starts a fresh load, which replaces the ad's adapterByAd entry with a
     * new adapter.
     */
    private void updateBanner(Publicidad ad){
        int index = this.bannerAds.indexOf(ad);
        this.bannerAds.set(index,ad);
        // Once shown, a new banner is requested for the same slot
        if(ad.getStatus().equals(EstadoPublicidad.SHOWED)){
            startBannerAd(ad);
        }
    }

    /**
     * Same rule as updateBanner for interstitials: one that reached SHOWED starts loading again
     * right away, so a later showLoadedInterstitial call can find it once it is LOADED.
     */
    private void updateInterstitial(Publicidad ad){
        int index = this.interstitialAds.indexOf(ad);
        this.interstitialAds.set(index,ad);
        if(ad.getStatus().equals(EstadoPublicidad.SHOWED)){
            startInterstitialAd(ad);
        }
    }


    /**
     * Clicks are handled as interstitial events, so the status goes through updateInterstitial.
     * OPENED does not trigger a reload.
     */
    @Override
    public void onAdClicked(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.OPENED);
        updateInterstitial(ad);
    }

    // Waits the given milliseconds, then shows a loaded banner on the UI thread
    class RefreshTask extends AsyncTask<Integer, String, String> {
        /**
         * Only starts a plain thread and returns null at once, so the AsyncTask ends immediately
         * while the waiting happens on that thread.
         */
        @Override
        protected String doInBackground(Integer... params) {
            final int time = params[0];
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the exception is only logged and the banner
                        // is still shown, just earlier.
                        Thread.sleep(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // addView on adContainer must run on the UI thread, so the display step is
                    // posted back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseAdActivity.this.showLoadedBanner();
                        }
                    });
                }
            });
            t.start();

            return null;
        }
    }

    /**
     * Adds the view of the first LOADED banner to adContainer and returns that ad. It returns null
     * when premium is set or no banner is LOADED. The ad must have been started by startBannerAd
     * so that adapterByAd holds its adapter. The status stays LOADED here until a callback such as
     * onAdImpression changes it.
     */
    protected Publicidad showLoadedBanner(){
        if(premium){return null;}
        for(Publicidad ad : this.bannerAds){
            if(ad.getStatus().equals(EstadoPublicidad.LOADED)){
                // All four handled networks take the same path. Any other network name that is an
                // AdNetwork constant ends the search with null, even if a later banner is LOADED.
                switch (AdNetwork.valueOf(ad.getNetwork())){
                    case ADMOB:
                        // The view comes from the adapter started for this ad.
                        this.adContainer.addView(adapterByAd.get(ad).getBannerView(ad));
                        return ad;
                    case STARTAPP:
                        this.adContainer.addView(adapterByAd.get(ad).getBannerView(ad));
                        return ad;
                    case FACEBOOK:
                        this.adContainer.addView(adapterByAd.get(ad).getBannerView(ad));
                        return ad;
                    case APPNEXT:
                        this.adContainer.addView(adapterByAd.get(ad).getBannerView(ad));
                        return ad;
                    default:
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * Asks the adapter that loaded the first LOADED interstitial to show it, and returns that ad
     * or null. hasLoadedInterstitial scans the same list with the same LOADED test.
     */
    protected Publicidad showLoadedInterstitial(){
        for(Publicidad ad : this.interstitialAds){
            if(ad.getStatus().equals(EstadoPublicidad.LOADED)){
                switch (AdNetwork.valueOf(ad.getNetwork())){
                    case ADMOB:
                        adapterByAd.get(ad).showInterstitial(ad);
                        return ad;
                    case STARTAPP:
                        adapterByAd.get(ad).showInterstitial(ad);
                        return ad;
                    case FACEBOOK:
                        adapterByAd.get(ad).showInterstitial(ad);
                        return ad;
                    case APPNEXT:
                        adapterByAd.get(ad).showInterstitial(ad);
                        return ad;
                    default:
                        return null;
                }
            }
        }
        return null;
    }

    protected boolean hasLoadedInterstitial(){
        // The premium check must come first: for premium users loadInterstitialAds never runs, so
        // interstitialAds is still null.
        if(premium){return false;}
        for(Publicidad ad : this.interstitialAds){
            if(ad.getStatus().equals(EstadoPublicidad.LOADED)){
                return true;
            }
        }
        return false;
    }

    /**
     * Parent of the banner views, looked up by R.id.ad in initActivity. Each shown banner is
     * appended with addView.
     */
    protected RelativeLayout adContainer;

    /**
     * Each startBannerAd call replaces the adapter for its network; adapterByAd keeps the adapter
     * of each ad.
     */
    protected AdAdapter admobBanner;
    protected AdAdapter startAppBanner;
    protected AdAdapter facebookBanner;
    protected AdAdapter appNextBanner;

    /**
     * Shows a loaded banner 3500 ms after the call through RefreshTask. Each call adds at most one
     * banner view.
     */
    protected void scheduleBannerRefresh(){
        if(premium){return;}
        new RefreshTask().execute(3500);
    }

    /**
     * Call it from a subclass's onCreate in place of super.onCreate, because it calls
     * super.onCreate itself. The order matters: the content view is set before any findViewById,
     * and the config is parsed before the ad lists are built. A placement past the last order row
     * uses row 0.
     */
    protected void initActivity(Bundle savedInstanceState, int layout, int placement){
        super.onCreate(savedInstanceState);
        setContentView(layout);
        this.adContainer = findViewById(R.id.ad);
        this.minecraftFont = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");
        // Layouts without a toolbar, drawer or navigation view throw here. The exception is
        // caught, so the screen still gets its ads, only without a drawer.
        try{
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Gson gson = new Gson();
            Type tipo = new TypeToken<Configuracion>(){}.getType();
            // Missing extras make getExtras return null and throw, and the catch installs an empty
            // Configuracion. premium keeps whatever was read before a failure, or false if nothing
            // was. A missing key gives a null string, for which Gson returns null instead of
            // throwing. The load methods then fail inside their own try and leave empty lists.
            this.configJson = getIntent().getExtras().getString("APP_C_KEY");
            premium = getIntent().getExtras().getBoolean("IS_PREMIUM");
            this.config = gson.fromJson(this.configJson, tipo);
        }catch (Exception e){
            this.config = new Configuracion();
        }
        try {
            // Interstitials are started before banners, and every ad in each list begins loading
            // at once. The list order only decides which loaded ad is shown first.
            if(!premium) {
                loadInterstitialAds(placement);
                for (Publicidad ad : this.interstitialAds) {
                    this.startInterstitialAd(ad);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(!premium) {
                loadBannerAds(placement);
                for (Publicidad ad : bannerAds) {
                    this.startBannerAd(ad);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same one-adapter-per-network rule as the banner fields; adapterByAd keeps each ad's own.
     */
    protected AdAdapter admobInterstitial;
    protected AdAdapter startAppInterstitial;
    protected AdAdapter facebookInterstitial;
    protected AdAdapter appNextInterstitial;

    @Override
    public void onAdDisplayed( Publicidad ad) {
        ad.setStatus(EstadoPublicidad.SHOWED);
        updateInterstitial(ad);
    }

    @Override
    public void onAdDismissed(Publicidad ad) {
        // CLOSED leaves the ad out of hasLoadedInterstitial. Its next load was already started
        // when it reached SHOWED.
        ad.setStatus(EstadoPublicidad.CLOSED);
        updateInterstitial(ad);
    }

    /**
     * Offers the rating prompt while the ratePrefKey flag is true. The flag is kept in a private
     * preferences file named after the app_name string.
     */
    protected void rateApp(){
        SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.app_name), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        if (sharedPref.getBoolean(ratePrefKey, true)) {
            // On API 23 and newer the RateMeDialog library is used; older devices get a plain
            // AlertDialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    RateMeDialog.Builder builder = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name));
                    builder.enableFeedbackByEmail(getString(R.string.email_contact));
                    builder.setHeaderBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    builder.setBodyBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                    builder.setBodyTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                    builder.setRateButtonBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    builder.setRateButtonPressedBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    builder.setShowShareButton(true);
                    builder.showAppIcon(R.drawable.ic_launcher);
                    builder.setOnRatingListener(new OnRatingListener() {
                        @Override
                        public void onRating(OnRatingListener.RatingAction status, float rating) {
                            // Only a high rating that went to Google Play clears the flag; any
                            // other outcome leaves the prompt to be offered again.
                            if (status.equals(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY)) {
                                editor.putBoolean(ratePrefKey, false);
                                editor.apply();
                            }
                        }

                        // Parcelable methods required by the OnRatingListener type. This listener
                        // has no state to write, so the parcel is left empty.
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
                    // Shown through the platform fragment manager, not the support one.
                    builder.build().show(getFragmentManager(), "plain-dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog ad = new AlertDialog.Builder(this).setTitle(getString(R.string.voteAppTitle)).setCancelable(false).
                        setNegativeButton(getString(R.string.voteAppDontShow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancels the dialog without touching the flag, so the dialog
                                // appears again on the next rateApp call.
                                dialog.cancel();
                            }
                        }).
                        setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Dejar de mostar a el usuario
                                editor.putBoolean(ratePrefKey, false);
                                // commit writes the change synchronously on this path, while the
                                // RateMeDialog path uses apply.
                                editor.commit();
                                try {
                                    // The market scheme is tried first. If no app handles it,
                                    // startActivity throws and the https store page is opened
                                    // instead.
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                } catch (Exception e) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                }
                            }
                        }).create();
                ad.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. A layout without a drawer throws, and the catch falls
        // back to the default back behaviour.
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                super.onBackPressed();
            }
        }catch (Exception e){
            super.onBackPressed();
        }
    }

    @Override
    public void onAdClosed( Publicidad ad) {
        // CLOSED banners are not reloaded here; they are restarted only on reaching SHOWED.
        ad.setStatus(EstadoPublicidad.CLOSED);
        updateBanner(ad);
    }

    @Override
    public void onAdNotLoaded( Publicidad ad) {
        // INIT keeps the banner out of showLoadedBanner and does not restart it, so it stays idle
        // until another callback changes it.
        ad.setStatus(EstadoPublicidad.INIT);
        updateBanner(ad);
    }

    @Override
    public void onAdTapped( Publicidad ad) {
        // OPENED is recorded for the tapped banner, and no reload is triggered.
        ad.setStatus(EstadoPublicidad.OPENED);
        updateBanner(ad);
    }

    @Override
    public void onAdImpression( Publicidad ad) {
        // An impression moves the banner to SHOWED, and updateBanner then starts a new load for
        // the same slot.
        ad.setStatus(EstadoPublicidad.SHOWED);
        updateBanner(ad);
    }

    @Override
    public void onAdFailed( Publicidad ad) {
        // A failed banner is neither shown nor retried by this class.
        ad.setStatus(EstadoPublicidad.FAILED);
        updateBanner(ad);
    }

    @Override
    public void onShowFailed( Publicidad ad) {
        // INIT removes the interstitial from hasLoadedInterstitial without starting a reload.
        ad.setStatus(EstadoPublicidad.INIT);
        updateInterstitial(ad);
    }

    @Override
    public void onAdLoaded( Publicidad ad) {
        // Interstitial load results arrive here; banner loads arrive at onBannerLoaded, so each ad
        // updates only its own list.
        ad.setStatus(EstadoPublicidad.LOADED);
        updateInterstitial(ad);
    }

    @Override
    public void onAdLoadFailed( Publicidad ad) {
        // A failed interstitial is neither shown nor retried by this class.
        ad.setStatus(EstadoPublicidad.FAILED);
        updateInterstitial(ad);
    }

    @Override
    public void onBannerLoaded( Publicidad ad) {
        ad.setStatus(EstadoPublicidad.LOADED);
        // LOADED makes this banner a candidate for the next showLoadedBanner call or scheduled
        // refresh.
        updateBanner(ad);
    }

    /**
     * Creates a new adapter for the ad's network, sets this as its interstitial listener, records
     * it in adapterByAd, then starts the load. The listener and the map entry are in place before
     * loading, so callbacks and showLoadedInterstitial can reach this adapter. A network name that
     * is not an AdNetwork constant maps to DUMMY, which matches no case, so the ad gets no
     * adapter.
     */
    protected void startInterstitialAd(Publicidad element){
        AdNetwork network;
        try {
            network = AdNetwork.valueOf(element.getNetwork());
        }catch (IllegalArgumentException e){
            network = AdNetwork.DUMMY;
        }
        switch (network){
            case STARTAPP:
                startAppInterstitial = new StartAppAdapter();
                startAppInterstitial.interstitialListener = this;
                adapterByAd.put(element, startAppInterstitial);
                startAppInterstitial.loadInterstitial(this,element);
                return;
            case FACEBOOK:
                facebookInterstitial = new FacebookAdapter();
                facebookInterstitial.interstitialListener = this;
                adapterByAd.put(element, facebookInterstitial);
                facebookInterstitial.loadInterstitial(this,element);
                return;
            case APPNEXT:
                appNextInterstitial = new AppnextAdapter();
                appNextInterstitial.interstitialListener = this;
                adapterByAd.put(element, appNextInterstitial);
                appNextInterstitial.loadInterstitial(this,element);
                return;
            case ADMOB:
                admobInterstitial = new AdmobAdapter();
                admobInterstitial.interstitialListener = this;
                adapterByAd.put(element, admobInterstitial);
                admobInterstitial.loadInterstitial(this,element);
                return;
        }
    }

    /**
     * Banner counterpart of startInterstitialAd, using bannerListener and loadBanner. It is also
     * called from updateBanner, so each reload of a shown banner gets a new adapter and a new
     * adapterByAd entry.
     */
    protected void startBannerAd(Publicidad element){
        AdNetwork network;
        try {
            network = AdNetwork.valueOf(element.getNetwork());
        }catch (IllegalArgumentException e){
            network = AdNetwork.DUMMY;
        }
        switch (network){
            case STARTAPP:
                startAppBanner = new StartAppAdapter();
                startAppBanner.bannerListener = this;
                adapterByAd.put(element, startAppBanner);
                startAppBanner.loadBanner(this,element);
                return;
            case FACEBOOK:
                facebookBanner = new FacebookAdapter();
                facebookBanner.bannerListener = this;
                adapterByAd.put(element, facebookBanner);
                facebookBanner.loadBanner(this,element);
                return;
            case APPNEXT:
                appNextBanner = new AppnextAdapter();
                appNextBanner.bannerListener = this;
                adapterByAd.put(element, appNextBanner);
                appNextBanner.loadBanner(this,element);
                return;
            case ADMOB:
                admobBanner = new AdmobAdapter();
                admobBanner.bannerListener = this;
                adapterByAd.put(element, admobBanner);
                admobBanner.loadBanner(this,element);
                return;
        }
    }
}
