/*
 * Binds a list of ForceUpdateItem rows, each with an optional title, an optional image fetched by
 * Glide and a layout style chosen by the item's type. A holder records the image URL of its latest
 * bind. A bitmap that arrives later is applied only while that URL still matches, so recycled rows
 * don't show another row's picture. Row clicks go to Tracker and then, when a listener is set, to
 * the OnItemClickListener with the current position and item.
 */
package com.renmeto.videochat.app.mvp.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.ItemRecycleForceUpdateBinding;

import app.util.ImageViewUtils;
import app.util.StatusBarUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util.DimenUtils;

import model.ForceUpdateItem;

import java.util.List;

public class ForceUpdateAdapter extends RecyclerView.Adapter<ForceUpdateAdapter.ForceUpdateViewHolder> {
    private Context context;
    private List<ForceUpdateItem> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, ForceUpdateItem item);
    }

    class ForceUpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemRecycleForceUpdateBinding binding;
        // URL of the image the row currently shows; a delivered bitmap for any other URL is dropped.
        private String boundImageUrl;

        ForceUpdateViewHolder(ItemRecycleForceUpdateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            // The position is taken at click time, so it reflects inserts and removals made since
            // the row was bound.
            int position = getAdapterPosition();
            ForceUpdateItem item = items.get(position);
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }
    }

    /**
     * The list is held as passed, not copied; changes the caller makes to it are what later binds,
     * counts and clicks see.
     */
    public ForceUpdateAdapter(Context context, List<ForceUpdateItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ForceUpdateAdapter.ForceUpdateViewHolder holder, int position) {
        ForceUpdateItem item = items.get(position);
        // TextUtils.isEmpty treats null and empty text alike; both branches set text and
        // visibility, so a recycled holder never keeps an earlier title.
        if (TextUtils.isEmpty(item.text)) {
            holder.binding.tvTitle.setText("");
            holder.binding.titleLayout.setVisibility(View.GONE);
        } else {
            holder.binding.tvTitle.setText(item.text);
            holder.binding.titleLayout.setVisibility(View.VISIBLE);
        }

        // Set before the load starts. Example: a holder bound to URL A and then rebound to URL B
        // drops A's bitmap when it arrives, since A no longer equals boundImageUrl. Rebinding to
        // an item without a URL stores null, which also fails the check.
        holder.boundImageUrl = item.imageUrl;
        if (item.imageUrl != null && item.imageUrl.length() > 0) {
            holder.binding.ivBackground.setVisibility(View.VISIBLE);
            holder.binding.ivImage.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(item.imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null && item.imageUrl.equals(holder.boundImageUrl)) {
                        // Both views are sized from ivImage's measured width at the moment the
                        // bitmap arrives.
                        ImageViewUtils.setScaledBitmap(resource, holder.binding.ivImage, holder.binding.ivImage.getMeasuredWidth());
                        ImageViewUtils.scaleViewHeight(resource, holder.binding.ivBackground, holder.binding.ivImage.getMeasuredWidth());
                    }
                }
            });
        } else {
            // With a null or empty URL no request is made and both image views are hidden.
            holder.binding.ivBackground.setVisibility(View.GONE);
            holder.binding.ivImage.setVisibility(View.GONE);
        }


        // 'list' rows get a start-aligned title and a divider, with a 4 dp top margin when index
        // is above 0 and 12 dp otherwise. Other types get a centred title, no divider and 12 dp.
        // Every path sets gravity, divider and margin, so recycled holders carry none of these
        // over.
        if(item.type.equals("list")){
            holder.binding.tvTitle.setGravity(Gravity.START);
            holder.binding.divider.setVisibility(View.VISIBLE);
            if(item.index > 0){
                StatusBarUtils.setMargins(holder.binding.titleLayout, 0, DimenUtils.dp(4), 0, 0);
            }else{
                StatusBarUtils.setMargins(holder.binding.titleLayout, 0, DimenUtils.dp(12), 0, 0);
            }
        }else{
            StatusBarUtils.setMargins(holder.binding.titleLayout, 0, DimenUtils.dp(12), 0, 0);
            holder.binding.tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.binding.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public ForceUpdateAdapter.ForceUpdateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ItemRecycleForceUpdateBinding binding = ItemRecycleForceUpdateBinding.inflate(layoutInflater, parent, false);
        return new ForceUpdateViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 rows.
        return items == null || items.size() == 0 ? 0 : items.size();
    }
}
