/*
 * Entry screen that loads an app open ad as soon as it is created and shows it the moment loading
 * succeeds. Every outcome ends in showSplashContent: a failed load, a failed show, a dismissed ad,
 * or no ad being available when showAdIfAvailable runs. That method fades out the splash image
 * and, 1500 ms later, hides it and reveals the accept button with its texts. Pressing the button
 * starts SplashActivity and finishes this one.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import info.lanveno.bikini.bottom.mcpe.R;

import java.util.Date;

public class OpenAppActivity extends AppCompatActivity {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so the flag is shared by every instance of this activity.
     */
    private static boolean isShowingAd = false;
    private long loadTime;

    /**
     * The fade-out starts at once, while the Runnable waits 1500 ms on a Handler before swapping
     * the image for the button and texts; the click listener is attached only then.
     */
    private void showSplashContent() {
        final AppCompatImageView appCompatImageView = findViewById(R.id.splash_image);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Button button = findViewById(R.id.accept);
                final TextView textViewPrivacy = findViewById(R.id.privacy);
                final TextView textViewOpen2 = findViewById(R.id.textOpen2);
                button.setVisibility(View.VISIBLE);
                textViewPrivacy.setVisibility(View.VISIBLE);
                textViewOpen2.setVisibility(View.VISIBLE);
                appCompatImageView.setVisibility(View.GONE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSplashActivity();
                    }
                });
            }
        }, 1500L);
        appCompatImageView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
    }

    private void openSplashActivity() {
        startActivity(new Intent(this, SplashActivity.class));
        // finish removes this screen, so going back from SplashActivity does not return here.
        finish();
    }

    /**
     * An ad counts as loaded whenever one is held, whatever its age.
     */
    public boolean isAdLoaded() {
        if (appOpenAd != null) {
            return true;
        }
        return false;
    }

    public void showAdIfAvailable() {
        // If the app open ad are actually showed, don't show it again
        if (!this.isShowingAd && isAdLoaded()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The spent ad is dropped and the flag is reset before the splash
                            // content appears.
                            appOpenAd = null;
                            isShowingAd = false;
                            showSplashContent();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            showSplashContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.show(this, fullScreenContentCallback);
        } else {
            showSplashContent();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.openapp_activity);
        // The callback is built before AppOpenAd.load so both outcomes can continue the flow:
        // failure reveals the splash content, and success hands off to showAdIfAvailable.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        System.out.println("ERROR OPEN AD");
                        showSplashContent();
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        System.out.println("LOAD OPEN AD");
                        showAdIfAvailable();
                    }
                };
        AdRequest request = (new AdRequest.Builder()).build();
        // The ad unit id comes from the admob_open_ad string resource, and the ad is requested for
        // portrait.
        AppOpenAd.load(this, getResources().getString(R.string.admob_open_ad), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
}
