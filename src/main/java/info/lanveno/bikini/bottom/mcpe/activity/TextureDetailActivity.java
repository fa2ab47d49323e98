/*
 * Shows one texture's image, name and description taken from the JSON_TEXTURE extra, and reveals a
 * download button after a short wait. A click shows a loaded interstitial if one is ready,
 * otherwise it opens the download screen. Dismissing the interstitial starts a new load for that
 * ad and then opens the download screen. The ad state, premium flag, config JSON and font come
 * from BaseAdActivity.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.squareup.picasso.Picasso;

import info.lanveno.bikini.bottom.mcpe.R;
import info.lanveno.bikini.bottom.mcpe.utils.HashKeyCipher;
import info.lanveno.bikini.bottom.mcpe.pojos.ContentForMcpe;
import info.lanveno.bikini.bottom.mcpe.pojos.Publicidad;

import java.lang.reflect.Type;
import java.util.Objects;

public class TextureDetailActivity extends BaseAdActivity {


    private String jsonTexture;
    private ContentForMcpe content;
    private ProgressDialog progressDialog;
    private Button downloadButton;
    private ProgressBar progressBar;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {

        // The base class's initActivity is called instead of super.onCreate, which is why the
        // missing-super-call lint is suppressed.
        super.initActivity(savedInstanceState, R.layout.activity_detail, 2);

        ImageView imageView = findViewById(R.id.imageViewTexture);
        TextView nameView = findViewById(R.id.textViewTextureName);
        TextView descriptionView = findViewById(R.id.textViewDescription);
        downloadButton = findViewById(R.id.button);
        progressBar = findViewById(R.id.progressBar);

        downloadButton.setTypeface(minecraftFont);
        nameView.setTypeface(minecraftFont);

        try {
            Type sType = new TypeToken<ContentForMcpe>() {
            }.getType();
            Gson gson = new Gson();

            Bundle extras = getIntent().getExtras();
            jsonTexture = extras.getString("JSON_TEXTURE");
            // A missing extra, bad JSON or a null parse result falls back to an empty
            // ContentForMcpe, so the views below still get filled.
            content = Objects.requireNonNull(gson.fromJson(jsonTexture, sType));
        } catch (Exception e) {
            content = new ContentForMcpe();
        }


        HashKeyCipher hashKeyCipher = new HashKeyCipher(getString(R.string.hashkey));
        // The image URL is stored encrypted and is decrypted with the hashkey resource.
        String urlimage = hashKeyCipher.decrypt(content.getImageUrl());

        Picasso.with(this)
                .load(urlimage)
                .into(imageView);


        nameView.setText(content.getName());
        descriptionView.setText(content.getDescription());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasLoadedInterstitial()) {
                    showLoadedInterstitial();
                } else {
                    openDownloadScreen();
                }
            }
        });

        // Hides the spinner and reveals the button after 3500 ms, or about 1 ms for premium users;
        // the view changes go through runOnUiThread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    if(premium)
                    {
                        Thread.sleep(1);
                    }
                    else {
                        Thread.sleep(3500);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        thread.start();

        try {
            // A failure to schedule banner refresh is only logged.
            scheduleBannerRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This activity is not finished, so back returns to the detail screen.
     */
    private void openDownloadScreen() {

        Intent intent = new Intent(getApplicationContext(), TextureDownloadActivity.class);
        intent.putExtra("APP_C_KEY", configJson);
        intent.putExtra("JSON_TEXTURE", jsonTexture);
        intent.putExtra("IS_PREMIUM", premium);
        startActivity(intent);
    }

    @Override
    public void onAdDismissed(Publicidad ad) {

        super .onAdDismissed(ad);
        // A new load for the same ad lets a later click show an interstitial again.
        startInterstitialAd( ad);
        openDownloadScreen();
    }
}
