/*
 * Renders each gift as a list item: a circle-cropped icon loaded with Glide, a title, and either a
 * price with a price icon or a free label. Every item shares one click listener and carries its
 * gift as the view tag, so the listener can tell which gift was tapped. The context is captured
 * when the first view holder is created and reused for image loading in bind.
 */
package com.renmeto.videochat.app.mvp.sendGift;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.lite.R;

import com.bumptech.glide.request.RequestOptions;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.GiftViewHolder> {

    /**
     * Final, so the same list instance backs getItemCount and bind for the adapter's lifetime.
     */
    private final List<AppConfigInformation.Gift> gifts = new ArrayList<>();
    private Context context;
    private View.OnClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder,int position) {
        AppConfigInformation.Gift gift = gifts.get(position);

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .circleCrop();
        Glide.with(context).load(gift.getIcon())
                .apply(options)
                .into(holder.icon);
        holder.title.setText(gift.getTitle());

        // A price of zero or below shows the free text at a smaller size with the price icon
        // hidden.
        if(gift.getPrice()>0){
            holder.price.setText(String.valueOf(gift.getPrice()));
            holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.priceIcon.setVisibility(View.VISIBLE);
        }else {
            // free礼物
            holder.price.setText(ResourceUtils.getStringById(R.string.string_free));
            holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.priceIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(onItemClickListener);
        // The tag is set on every bind because recycled views change gifts.
        holder.itemView.setTag(gift);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gifts_list_layout, parent, false);
        // Stored for Glide in onBindViewHolder, which cannot run before a holder has been created.
        context = parent.getContext();
        return new GiftViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move.
        return position;
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView price;
        View priceIcon;

        GiftViewHolder(View view) {
            super(view);
        }
    }
}
