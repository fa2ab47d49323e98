/*
 * Shows the skin entries of ContentRepository in a two-column grid on the shared main layout, with
 * its search field hidden. A tap serializes the chosen skin to JSON and opens
 * TextureDetailActivity with the configuration and premium flag this screen holds; long taps do
 * nothing. The banner refresh is scheduled last, once the list is in place.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import info.lanveno.bikini.bottom.mcpe.R;
import info.lanveno.bikini.bottom.mcpe.adapter.ContentAdapter;
import info.lanveno.bikini.bottom.mcpe.pojos.ContentForMcpe;

import java.util.List;

/**
 * Galería de skins. Su menú lateral usa el de BaseAdActivity.
 */
public class SkinsActivity extends BaseAdActivity {

    /**
     * onCreate never calls super.onCreate itself; the annotation only silences the lint warning
     * about that.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, R.layout.activity_main, 1);
        findViewById(R.id.searcher).setVisibility(View.GONE);
        final List<ContentForMcpe> skins = ContentRepository.getSkinsList();
        RecyclerView recyclerView = findViewById(R.id.recyclerViewFilms);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ContentAdapter adapter = new ContentAdapter(skins, this);
        adapter.setClickListener(new ContentAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(getApplicationContext(), TextureDetailActivity.class);
                intent.putExtra("APP_C_KEY", configJson);
                intent.putExtra("IS_PREMIUM", premium);
                // The position indexes the same list the adapter shows, and
                // TextureDownloadActivity reads this key back with Gson into a ContentForMcpe.
                intent.putExtra("JSON_TEXTURE", new Gson().toJson(skins.get(position)));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, View v) {
            }
        });
        recyclerView.setAdapter(adapter);

        // A failure while scheduling the banner is only printed, so the screen still opens without
        // it.
        try {
            scheduleBannerRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
