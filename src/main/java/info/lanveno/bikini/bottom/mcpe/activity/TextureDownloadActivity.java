/*
 * Shows one content item passed as JSON and, when the user may have it, downloads its file and
 * hands it to another app. A premium item for a user without premium stops at a message. Otherwise
 * a worker thread copies the file into the app's private files directory. The UI thread then
 * either opens it through a FileProvider URI or shows the no-connection text. Both addresses pass
 * through HashKeyCipher.decrypt before use.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import info.lanveno.bikini.bottom.mcpe.R;
import info.lanveno.bikini.bottom.mcpe.pojos.ContentForMcpe;
import info.lanveno.bikini.bottom.mcpe.utils.HashKeyCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Descarga el archivo del contenido y se lo entrega a Minecraft. Un contenido "Only for Premium"
 * se descarga solo para usuarios premium.
 */
public class TextureDownloadActivity extends BaseAdActivity {

    /**
     * Reused for status text: the premium-only, downloading and no-connection messages all go into
     * the description view.
     */
    private TextView statusView;
    private ProgressBar progressBar;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, R.layout.activity_detail, 2);
        statusView = findViewById(R.id.textViewDescription);
        progressBar = findViewById(R.id.progressBar);
        TextView nameView = findViewById(R.id.textViewTextureName);
        nameView.setTypeface(minecraftFont);

        // The screen needs the JSON_TEXTURE extra; Gson returns null for a null string, and
        // nothing after this line checks for it.
        final ContentForMcpe content = new Gson().fromJson(getIntent().getStringExtra("JSON_TEXTURE"), ContentForMcpe.class);
        nameView.setText(content.getName());
        // Addresses are kept as the hashkey cipher gives them, like the detail screen's image.
        final HashKeyCipher hashKeyCipher = new HashKeyCipher(getString(R.string.hashkey));
        Picasso.with(this).load(hashKeyCipher.decrypt(content.getImageUrl())).into((ImageView) findViewById(R.id.imageViewTexture));

        // Both conditions must hold to block the item; a free item, or any item for a premium
        // user, goes on to the download.
        if (content.isPremium() && !premium) {
            progressBar.setVisibility(View.GONE);
            statusView.setText(R.string.premium_only);
        } else {
            statusView.setText(R.string.downloading);
            // The saved name is the item's name with spaces turned into underscores, plus the
            // format's extension; e.g. "Pineapple House" as MCWORLD becomes
            // Pineapple_House.mcworld. FileOutputStream replaces any earlier file of that name.
            final File file = new File(getFilesDir(), content.getName().replace(' ', '_') + "." + content.getFileFormat().getName());
            // Network I/O must stay off the main thread, which Android rejects with
            // NetworkOnMainThreadException.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean downloaded = download(hashKeyCipher.decrypt(content.getFileUrl()), file);
                    // Views may only be touched on the UI thread, so the result is posted back
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            if (downloaded) {
                                openInMinecraft(file);
                            } else {
                                statusView.setText(R.string.noInternetConnection);
                            }
                        }
                    });
                }
            }).start();
        }

        try {
            scheduleBannerRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the address into the file 8192 bytes at a time and returns true only if the whole
     * copy finished. Any exception, from a bad address to a failed write, is printed and gives
     * false. Try-with-resources closes both streams either way.
     */
    private boolean download(String address, File file) {
        try (InputStream in = new URL(address).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Minecraft imports the file it is handed; the app's part ends with this intent.
     */
    private void openInMinecraft(File file) {
        // The authority must match the FileProvider declared for the app, and the file must lie
        // under a path that provider exposes, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/octet-stream");
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
