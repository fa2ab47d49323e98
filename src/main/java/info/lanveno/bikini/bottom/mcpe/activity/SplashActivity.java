/*
 * Runs the launch screen: it fetches a JSON configuration in the background, from a primary URL or
 * a fallback one, then preloads the interstitial ads listed for placement 0. When the
 * configuration is enabled, it also starts billing and shows a subscription offer. Ad adapters
 * report back through the listener callbacks, which update each ad's status inside the ads list,
 * and those statuses decide whether an ad is shown or the main screen opens. The premium flag, set
 * by billing, makes every display path skip to the main screen. openMainScreen hands the raw
 * config JSON and the premium flag to MainActivity and finishes this activity.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import info.lanveno.bikini.bottom.mcpe.R;
import info.lanveno.bikini.bottom.mcpe.ads.AdAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.AdNetwork;
import info.lanveno.bikini.bottom.mcpe.ads.AdmobAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.AppnextAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.FacebookAdapter;
import info.lanveno.bikini.bottom.mcpe.ads.StartAppAdapter;
import info.lanveno.bikini.bottom.mcpe.listeners.AdEventListener2;
import info.lanveno.bikini.bottom.mcpe.listeners.AdRefreshable;
import info.lanveno.bikini.bottom.mcpe.utils.HashKeyCipher;
import info.lanveno.bikini.bottom.mcpe.utils.AppStatusChecker;
import info.lanveno.bikini.bottom.mcpe.pojos.Configuracion;
import info.lanveno.bikini.bottom.mcpe.pojos.EstadoPublicidad;
import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity implements AdEventListener2, AdRefreshable, BillingProcessor.IBillingHandler {
    /**
     * Ads for the chosen placement, in the configured order; callbacks change their statuses on
     * these same objects.
     */
    private List<Publicidad> ads;
    /**
     * Lookup from ad id to interstitial, rebuilt on each loadAdsFor call; a repeated id keeps the
     * last ad put.
     */
    private Map<Integer, Publicidad> adsById;
    /**
     * Raw JSON of the config that was fetched; it stays empty if no source answered.
     */
    private String configJson = "";
    /**
     * Cleared by the first onAdLoaded that schedules a display, so later loads never schedule
     * another.
     */
    private boolean firstLoadPending = true;
    private boolean premium = false;

    private AdAdapter admobProvider;
    private AdAdapter facebookProvider;
    private AdAdapter startAppProvider;
    private AdAdapter appnextProvider;
    /**
     * The adapter started for each ad, so that an ad is shown by its own adapter even when
     * another ad of the same network was started after it.
     */
    private Map<Publicidad, AdAdapter> providerByAd = new HashMap<>();

    private Configuracion config;

    private VideoView premiumVideo;
    private  BillingProcessor billing;
    /**
     * Set only when the config is enabled. While true, onAdLoaded never auto-shows an ad, so the
     * ad waits for the subscribe screen's close button or for onBillingError.
     */
    private boolean configReady = false;

    private  RelativeLayout subscribeLayout ;
    private ImageView closeSubscribeView ;
    private Button subscribeButton ;
    private TextView priceText ;
    private TextView tryItText ;

    /**
     * Decrypts the config URL from resources and starts the download only when the network is
     * available and not blocked. Otherwise it shows the dialog and reveals a retry button that
     * repeats the same check with the same URL. Any exception here, for example from decryption,
     * only shows the dialog, and nothing more is loaded.
     */
    private void loadConfig()  {
        try {
            HashKeyCipher hashKeyCipher = new HashKeyCipher(getString(R.string.hashkey));
            final String configUrl = hashKeyCipher.decrypt(getString(R.string.house_ads));

            if (AppStatusChecker.isNetworkAvailable(this) && !AppStatusChecker.isConnectionBlocked()) {

                ConfigLoadTask configTask = new ConfigLoadTask();
                configTask.listener = this;
                configTask.execute(configUrl);

            } else {
                showNoInternetDialog();
                final Button retryButton = findViewById(R.id.buttonRetry);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppStatusChecker.isNetworkAvailable(SplashActivity.this) && !AppStatusChecker.isConnectionBlocked()) {
                            retryButton.setVisibility(View.INVISIBLE);
                            ConfigLoadTask configTask = new ConfigLoadTask();
                            configTask.listener = SplashActivity.this;
                            configTask.execute(configUrl);
                        } else {
                            showNoInternetDialog();
                        }
                    }
                });
            }
        } catch (Exception e) {
            showNoInternetDialog();
        }
    }

    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_internet_mandatory_title));
        builder.setMessage(getString(R.string.noInternetConnection));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Downloads and parses the config off the main thread. Its listener gets refresh() from
     * onPostExecute, on the main thread, but only after a config was parsed.
     */
    class ConfigLoadTask extends AsyncTask<String, String, Configuracion> {

        private AdRefreshable listener;

        @Override
        protected Configuracion doInBackground(String... params) {

            try {
                // The body is read as text whatever its content type, with a 10-second timeout.
                org.jsoup.Connection request = org.jsoup.Jsoup.connect(params[0]);
                request.ignoreContentType(true);
                request.timeout(10000);
                String jsonConfig = request.get().text();

                Type sType = new TypeToken<Configuracion>() {
                }.getType();
                Gson gson = new Gson();
                // The raw configuration JSON is forwarded as
                // APP_C_KEY.
                configJson = jsonConfig;
                // The field is set as well as returned, so loadAdsFor and onBillingInitialized
                // read this same object later.
                config = gson.fromJson(jsonConfig, sType);

                return config;

            } catch (Exception ex) {

                // Any failure of the primary source, whether network or parsing, falls through to
                // the second encrypted URL.
                try {
                    HashKeyCipher hashKeyCipher = new HashKeyCipher(getString(R.string.hashkey));
                    String fallbackUrl = hashKeyCipher.decrypt(getString(R.string.house_ads_2));

                    org.jsoup.Connection request = org.jsoup.Jsoup.connect(fallbackUrl);
                    request.ignoreContentType(true);
                    request.timeout(10000);
                    String jsonConfig = request.get().text();

                    // The fallback source wraps the configuration between #JSON# markers
                    jsonConfig = jsonConfig.split("#JSON#")[1];

                    Type sType = new TypeToken<Configuracion>() {
                    }.getType();
                    Gson gson = new Gson();
                    configJson = jsonConfig;
                    config = gson.fromJson(jsonConfig, sType);

                    return config;

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Null tells onPostExecute that both sources failed.
            return null;
        }

        @Override
        protected void onPostExecute(Configuracion configuracion) {
            super.onPostExecute(configuracion);
            // Both sources failed: the user is told, as when the network is missing.
            if (configuracion == null) {
                showNoInternetDialog();
                return;
            }
            // An enabled config sets configReady before refresh starts any ad load, so onAdLoaded
            // never auto-shows and the subscribe screen decides instead.
            if (configuracion.isEnabled())
            {
                configReady = true;
                initBilling();
            }
            // refresh runs for enabled and disabled configs alike.
            listener.refresh();
        }
    }

    /**
     * Builds ads from the placement's id row, in row order, skipping ids with no matching
     * interstitial. A placement at or past the row count uses row 0: placement 5 with 3 rows reads
     * row 0. An id repeated in a row adds the same ad twice. Any exception, such as a null config
     * or list, is swallowed and leaves ads with whatever was added so far.
     */
    private void loadAdsFor(int placement) {

        int placementIndex = 0;

        adsById = new HashMap<>();
        ads = new ArrayList<>();
        try {
            for (Publicidad ad : config.getInterstitials()) {
                adsById.put(ad.getId(), ad);
            }

            placementIndex = placement >= config.getInterstitialOrders().length ? 0 : placement;

            int[] adsId = config.getInterstitialOrders()[placementIndex];
            for (Integer i : adsId) {
                if (adsById.containsKey(i)) ads.add(adsById.get(i));
            }

        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cross);

        try {
            // The completion callback does nothing, and any error is only logged, so the splash
            // goes on either way.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        subscribeLayout = findViewById(R.id.relativeLayoutSuscribe);
        closeSubscribeView = findViewById(R.id.ivCloseSuscribe);
        subscribeButton = findViewById(R.id.suscribeButton);
        TextView pVersionTV = findViewById(R.id.premiumVersionTextView);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        subscribeButton.setAnimation(animation);
        animation.start();

        // The preview video is only prepared here; onBillingInitialized starts it.
        premiumVideo = findViewById(R.id.ivPremium);
        Uri videoPath = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bikinimovie_preview);

        premiumVideo.setVideoURI(videoPath);


        priceText = findViewById(R.id.priceText);
        tryItText = findViewById(R.id.tvTryit);

        // Everything after the layout depends on the config, which arrives asynchronously through
        // ConfigLoadTask.
        loadConfig();
    }


    /**
     * The click handlers are attached only after the billing object is built. If the constructor
     * or initialize() throws, both buttons stay without handlers.
     */
    private void initBilling()
    {
        try {

            billing = new BillingProcessor(this, getResources().getString(R.string.license_key), this);
            billing.initialize();

            closeSubscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing the offer hides it, then shows a loaded ad if there is one,
                    // otherwise goes straight to the main screen.
                    subscribeLayout.setVisibility(View.GONE);
                    if(hasLoadedAd())
                    {
                        showLoadedAd();
                    }
                    else
                    {
                        openMainScreen();
                    }
                }
            });

            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The purchase flow's result comes back through onActivityResult, which hands
                    // it to the billing processor.
                    billing.subscribe(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.subscription_id));
                }
            });
        }
        catch (Exception e)
        {
            Log.e("INIT BILLING PROCESSOR", e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that handleActivityResult does not take go to the default handling.
        if (!billing.handleActivityResult(requestCode,
                resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // billing stays null when the config was disabled or never arrived.
        if (billing != null) {
            billing.release();
        }
        super.onDestroy();
    }

    /**
     * doInBackground only starts a separate thread and returns at once. That thread sleeps
     * params[0] milliseconds and then calls showLoadedAd on the UI thread, even when the sleep was
     * interrupted.
     */
    class DelayedShowTask extends AsyncTask<Integer, String, String> {

        protected String doInBackground(Integer... params) {
            final int delay = params[0];
             new Thread(new Runnable() {
                 @Override
                 public void run() {
                     try {
                         Thread.sleep(delay);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }

                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             showLoadedAd();
                         }
                     });
                 }
             }).start();

            return null;
        }
    }

    @Override
    public void onAdClosed(Publicidad ad) {

    }

    @Override
    public void onAdClicked(Publicidad ad) {
        // The status is changed on the ad object itself; replaceAd writes that object back at its
        // index.
        ad.setStatus(EstadoPublicidad.OPENED);
        replaceAd(ad);
    }

    @Override
    public void onAdDisplayed(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.SHOWED);
        replaceAd(ad);
    }

    /**
     * MainActivity receives the raw config as APP_C_KEY and the subscription state as IS_PREMIUM.
     * finish() removes the splash, so back does not return to it.
     */
    private void openMainScreen() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("APP_C_KEY", configJson);
        intent.putExtra("IS_PREMIUM", premium);
        startActivity(intent);
        finish();
    }

    /**
     * True when any ad in the list is LOADED; false whenever premium is set.
     */
    protected boolean hasLoadedAd() {
        if (premium) {
            return false;
        }
        for (Publicidad ad : ads) {
            if (ad.getStatus().equals(EstadoPublicidad.LOADED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the first LOADED ad in list order through the adapter stored for it, then returns
     * without opening the main screen; that is left to onAdDismissed. With statuses FAILED,
     * LOADED, LOADED, the second ad is shown. With no loaded ad, or for premium users, it opens
     * the main screen directly. A LOADED ad whose network is not one of the four cases shows
     * nothing, and the method still returns.
     */
    protected void showLoadedAd() {

        if(premium)
        {
            openMainScreen ();
            return ;
        }

        for (Publicidad ad : ads) {
            if (ad.getStatus().equals(EstadoPublicidad.LOADED)) {

                switch (AdNetwork.valueOf(ad.getNetwork())) {
                    case ADMOB: {
                        // Uses the adapter started for this ad.
                        providerByAd.get(ad).showInterstitial(ad);
                    }
                    break;

                    case STARTAPP: {
                        providerByAd.get(ad).showInterstitial(ad);
                    }
                    break;

                    case FACEBOOK: {
                        providerByAd.get(ad).showInterstitial(ad);
                    }
                    break;

                    case APPNEXT: {
                        providerByAd.get(ad).showInterstitial(ad);
                    }
                    break;
                    default:

                        break;
                }

                return;
            }
        }
        openMainScreen ();
    }

    /**
     * Puts the ad back to INIT, so hasLoadedAd no longer counts it; nothing else is shown from
     * here.
     */
    @Override
    public void onShowFailed(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.INIT);
        replaceAd(ad);
    }

    /**
     * indexOf uses Publicidad's equals; since the callbacks already changed the status on the ad
     * itself, set only stores that object back at its position.
     */
    private void replaceAd(Publicidad ad) {
        int adIndex = ads.indexOf(ad);
        ads.set(adIndex, ad);
    }

    /**
     * Called once the config is parsed. It loads the placement 0 list and starts a load for every
     * ad in it. With an empty list, only a disabled config goes straight to the main screen; an
     * enabled one leaves the subscribe screen to decide. Exceptions, for example from a null
     * config, are only logged.
     */
    @Override
    public void refresh() {

        try {
            loadAdsFor(0);

            if (ads.size() > 0) {
                for (Publicidad ad : ads) {
                    startInterstitialAd(ad);
                }
            }
            else
            {
                if(!config.isEnabled())
                {
                    openMainScreen();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdImpression(Publicidad ad) {
        // NOT USED
    }

    @Override
    public void onAdTapped(Publicidad ad) {
        // NOT USED
    }

    @Override
    public void onAdFailed(Publicidad ad) {
        // NOT USED
    }

    @Override
    public void onBannerLoaded(Publicidad ad) {
        // NOT USED
    }

    @Override
    public void onAdNotLoaded(Publicidad ad) {
        // NOT USED
    }

    /**
     * Only the first load schedules a display, and only when no subscribe screen is pending: after
     * 0 ms for premium users, after 3500 ms for others. Other ads may load during that wait, and
     * showLoadedAd then picks the first LOADED one in list order.
     */
    @Override
    public void onAdLoaded(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.LOADED);
        replaceAd(ad);

        if (firstLoadPending && !configReady) {

            firstLoadPending = false;

            if(premium)
            {
                new DelayedShowTask().execute(0);
            }
            else {
                new DelayedShowTask().execute(3500);
            }
        }
    }

    @Override
    public void onAdLoadFailed(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.FAILED);
        replaceAd(ad);
        // Leaves once every ad of the list has failed. While another may still load, it waits.
        boolean allFailed = true;
        // With statuses FAILED, LOADED the AND turns false and the splash waits; with FAILED,
        // FAILED it stays true.
        for (Publicidad other : ads) {
            allFailed &= other.getStatus().equals(EstadoPublicidad.FAILED);
        }
        if (allFailed) {
            openMainScreen();
        }
    }

    /**
     * A closed interstitial always ends the splash.
     */
    @Override
    public void onAdDismissed(Publicidad ad) {

        ad.setStatus(EstadoPublicidad.CLOSED);
        replaceAd(ad);
        openMainScreen();
    }

    /**
     * Each call replaces the adapter held for that network, and providerByAd keeps it for this ad.
     * Unknown network names map to DUMMY and load nothing.
     */
    protected void startInterstitialAd(Publicidad ad) {

        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(ad.getNetwork());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork) {
            case ADMOB: {

                admobProvider = new AdmobAdapter();

                // This adapter's load and show events come back to this activity.
                admobProvider.interstitialListener = this;

                // The entry is stored before the load starts, so it already exists if the adapter
                // reports back before loadInterstitial returns.
                providerByAd.put(ad, admobProvider);
                admobProvider.loadInterstitial(this, ad);
            }
            break;

            case STARTAPP: {
                startAppProvider = new StartAppAdapter();

                startAppProvider.interstitialListener = this;

                providerByAd.put(ad, startAppProvider);
                startAppProvider.loadInterstitial(this, ad);
            }
            break;

            case FACEBOOK: {
                facebookProvider = new FacebookAdapter();

                facebookProvider.interstitialListener = this;

                providerByAd.put(ad, facebookProvider);
                facebookProvider.loadInterstitial(this, ad);
            }
            break;

            case APPNEXT: {
                appnextProvider = new AppnextAdapter();
                appnextProvider.interstitialListener = this;
                providerByAd.put(ad, appnextProvider);
                appnextProvider.loadInterstitial(this, ad);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Only the configured subscription id counts; any other product id is ignored and the splash
     * stays.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        if(productId.equals(getResources().getString(R.string.subscription_id)))
        {
            premium = true;
            openMainScreen();
        }
    }

    /**
     * A billing error ends the offer the same way as the close button: a loaded ad is shown,
     * otherwise the main screen opens.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {

        Log.d("ERROR_BILLING", String.valueOf( errorCode));
        if(hasLoadedAd())
        {
            showLoadedAd();
        }
        else
        {
            openMainScreen();
        }
    }

    /**
     * Runs once billing is ready and acts only for an enabled config. It shows the subscribe
     * screen with the config's price text on the button, the looping preview video and the
     * optional try-it label. It then reads the subscription state into premium and fills the price
     * line from the listing details. Any exception, such as null listing details, skips the
     * remaining steps and is only logged.
     */
    @Override
    public void onBillingInitialized() {

        try {
            if (config.isEnabled()) {


                if(config.isTryItEnabled())
                {
                    tryItText.setVisibility(View.VISIBLE);
                }

                subscribeLayout.setVisibility(View.VISIBLE);
                subscribeButton.setText(config.getPriceText());

                premiumVideo.start();

                // Restarting on completion makes the preview loop.
                premiumVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        premiumVideo.start();
                    }
                });

                // premium reflects isSubscribed for the subscription id at this moment. hasLoadedAd
                // and showLoadedAd read it afterwards.
                if (billing.isSubscribed(getString(R.string.subscription_id))) {
                    premium = true;
                } else {
                    premium = false;
                }

                SkuDetails skuDetails = billing.getSubscriptionListingDetails(getString(R.string.subscription_id));

                try {


                    // The trial flags can show the label even when the config's try-it switch is
                    // off.
                    if (skuDetails.haveTrialPeriod || skuDetails.haveIntroductoryPeriod) {
                        tryItText.setVisibility(View.VISIBLE);
                        tryItText.setText("Try it 3 days free!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // priceValue 2.99 with currency USD gives "After 2.99USD / week", with no space
                // before the currency.
                priceText.setText("After " + skuDetails.priceValue + skuDetails.currency+" / week");
            }
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {


    }
}
