/*
 * Shows the privacy policy in a WebView, loading the URL held in the politica_de_privacidad string
 * resource, with JavaScript enabled but not allowed to open windows on its own, then schedules the
 * banner refresh. Each step has its own try, so a failure in one still lets the other run.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import info.lanveno.bikini.bottom.mcpe.R;

/**
 * Activity que muestra la politica de privacidad
 */
public class PrivacyPolicyActivity extends BaseAdActivity {

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, R.layout.activity_privacy, 2);
        try {
            WebView webView = findViewById(R.id.webview);
            webView.loadUrl(getString(R.string.politica_de_privacidad));
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            scheduleBannerRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
