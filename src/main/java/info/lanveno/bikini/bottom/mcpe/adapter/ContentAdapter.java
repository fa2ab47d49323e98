/*
 * RecyclerView adapter that turns a list of ContentForMcpe items into card views and forwards taps
 * to one ClickListener. onBindViewHolder decrypts each item's image URL with a HashKeyCipher keyed
 * by the hashkey string resource, loads it with Picasso, and fills in the name, format and premium
 * label. The list is kept as the reference given, not copied. Every holder reports clicks through
 * the listener set with setClickListener, which must be set before the first tap.
 */
package info.lanveno.bikini.bottom.mcpe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import info.lanveno.bikini.bottom.mcpe.R;
import info.lanveno.bikini.bottom.mcpe.utils.HashKeyCipher;
import info.lanveno.bikini.bottom.mcpe.pojos.ContentForMcpe;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    private List<ContentForMcpe> items;
    /**
     * Serves every ViewHolder of this adapter.
     */
    private ClickListener clickListener;

    private Context context;

    public ContentAdapter(List<ContentForMcpe> itemFilms, Context context) {
        this.items = itemFilms;
        this.context = context;
    }

    @Override
    public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_map_mcpe, parent, false);
        return new ContentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContentAdapter.ViewHolder holder, final int position) {
        // A cipher is built on every bind from the same key resource, and the decrypted value is
        // what Picasso loads.
        HashKeyCipher cipher = new HashKeyCipher(context.getString(R.string.hashkey));
        String imageUrl = cipher.decrypt(items.get(position).getImageUrl());
        Picasso.with(context).load(imageUrl).into(holder.imageView);
        holder.nameText.setText(items.get(position).getName());
        holder.formatText.setText((items.get(position).getFileFormat()).getName());
        // Premium items get a green "Only for Premium" label; others read "Free content" in
        // colorPrimaryDark.
        if(items.get(position).isPremium()){
            holder.premiumText.setText("Only for Premium");
            holder.premiumText.setTextColor(Color.GREEN);
        }else{
            holder.premiumText.setText("Free content");
            holder.premiumText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView nameText;
        ImageView imageView;
        TextView premiumText;
        TextView formatText;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            nameText = itemView.findViewById(R.id.textViewMapName);
            imageView = itemView.findViewById(R.id.imageViewMapMcpe);
            premiumText = itemView.findViewById(R.id.textViewMapPremium);
            formatText = itemView.findViewById(R.id.textViewFileFormat);
        }

        /**
         * Passes the holder's current adapter position, which the listener uses as an index into
         * the list it shows.
         */
        @Override
        public void onClick(View view) {
            clickListener.onItemClick(getAdapterPosition(), view);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onItemLongClick(getAdapterPosition(), view);
            // Returning false reports the long click as not consumed.
            return false;
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
