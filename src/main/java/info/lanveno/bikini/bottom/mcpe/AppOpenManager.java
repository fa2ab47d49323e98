package info.lanveno.bikini.bottom.mcpe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Holds at most one app open ad, loads it ahead of time and shows it whenever the whole process
 * returns to the foreground. It tracks the current activity because the ad needs one to show over.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private final BaseApp application;
    /**
     * Static, so the "already showing" guard is shared by every instance in the process.
     */
    private static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until a load completes.
     */
    private long loadTime = 0;

    /**
     * Constructor
     */
    public AppOpenManager(BaseApp application) {
        this.application = application;
        // Registered so that currentActivity follows the activities as they are started, resumed
        // and destroyed.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Create a new ad request
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago
     */
    private boolean isLoadedWithinHours(long hours) {
        // Example: hours 4 gives 4 * 3600000 = 14,400,000 ms, so an ad loaded 14,400,001 ms ago is
        // stale. With loadTime still 0 the difference is the whole epoch time, so this is false
        // until a load happens.
        return new Date().getTime() - this.loadTime < (hours * DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * Request an ad if not loaded
     */
    public void loadAd() {
        // Keeps a fresh ad instead of replacing it, and avoids a second request.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new
                AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * When an ad is loaded, save it and its load time
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = createAdRequest();
        // The ad unit id comes from a string resource, and only portrait orientation is requested.
        AppOpenAd.load(this.application, application.getString(R.string.admob_open_ad), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    /**
     * Method to check if an ad is loaded
     */
    public boolean isAdAvailable() {
        // Four hours is the freshness limit; an older ad counts as unavailable and gets reloaded.
        return appOpenAd != null && isLoadedWithinHours(4);
    }

    /**
     * Show an ad if loaded
     */
    public void showAdIfAvailable() {
        // Show the ad only if one is loaded and none is already showing
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clear the ad first, so that isAdAvailable is false and loadAd below
                            // really requests a new one.
                            appOpenAd = null;
                            isShowingAd = false;

                            // Because the ad has been show, request an new ad
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad is spent: clear it and request a new one.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the ad is on screen.
                            isShowingAd = true;
                        }
                    };
            // Shows over whichever activity was last started or resumed.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Reached when there is no fresh ad or one is already showing; loadAd returns at once
            // if a fresh ad exists.
            loadAd();
        }
    }

    /**
     * Override required methods
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference so that a destroyed activity is not kept.
        currentActivity = null;
    }

    /**
     * When "is returned to the app", show ad if loaded
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs each time the app as a whole comes to the foreground, not once per activity.
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }
}
