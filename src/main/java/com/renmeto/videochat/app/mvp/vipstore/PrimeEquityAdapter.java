/*
 * Lists VIP benefit descriptions in a RecyclerView. Each row shows an icon, title and content,
 * plus one tag chosen by the description key: "coin_reward" shows the reward with an inline coin
 * image, "login_coin" shows a claim button or a claimed label depending on showClaim, and any
 * other key shows an included icon. setDescriptions replaces the data and refreshes every row,
 * while showClaim and the click listener are read at bind and click time.
 */
package com.renmeto.videochat.app.mvp.vipstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;
import com.renmeto.videochat.databinding.ItemPrimeEquityAdapterBinding;
import com.renmeto.videochat.lite.R;

import app.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimeEquityAdapter extends RecyclerView.Adapter<PrimeEquityAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setDescriptions copies into this list instead of keeping the caller's
     * list.
     */
    private List<PrimeDetailResponse.Description> descriptions = new ArrayList<>();
    /**
     * Icons are cropped to circles, and the same drawable serves as placeholder and error image.
     */
    private RequestOptions imageOptions = new RequestOptions().circleCrop().placeholder(R.drawable.icon_vip_default_smell)
            .error(R.drawable.icon_vip_default_smell);
    /**
     * Taken from the parent in onCreateViewHolder, which always runs before any bind that uses it.
     */
    private Context context;
    /**
     * Read at bind time; setShowClaim does not refresh rows, so a change shows only when rows are
     * bound again.
     */
    private boolean showClaim = false;
    /**
     * When null, claim taps are tracked but reach no listener.
     */
    private OnEquityClickListener clickListener = null;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrimeDetailResponse.Description description = descriptions.get(position);
        Glide.with(context).load(description.getImageSmall()).apply(imageOptions).into(holder.binding.icon);
        holder.binding.titleText.setText(description.getTitle());
        holder.binding.contentText.setText(description.getContent());
        // Rows are recycled, so every tag is hidden first; otherwise a tag from an earlier row
        // could stay visible.
        hideAllTags(holder);
        // The key must be non-null, because a switch on a null String throws NullPointerException.
        switch (description.getKey()) {
            case "coin_reward":
                holder.binding.coinIcon.setVisibility(View.VISIBLE);
                holder.binding.coinText.setVisibility(View.VISIBLE);
                float size = holder.binding.coinText.getTextSize();
                // Example: a reward of 50 gives "+ [coinpic] 50", and the placeholder is replaced
                // by a coin image sized to the text height.
                String contentText = "+ [coinpic] " + description.getRewardCoin();
                holder.binding.coinText.setText(SpanUtils.replaceWithDrawable(contentText, "[coinpic]",
                        R.drawable.icon_coin_40, (int) size, (int) size));
                break;
            case "login_coin":
                if (showClaim) {
                    holder.binding.claimButton.setVisibility(View.VISIBLE);
                    // The listener field is read when the tap happens, so a listener set after
                    // binding still receives the click.
                    holder.binding.claimButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);

                            if (clickListener != null) {
                                clickListener.onEquityClick(description);
                            }
                        }
                    });
                } else {
                    holder.binding.claimedText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                holder.binding.includedIcon.setVisibility(View.VISIBLE);
                break;
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPrimeEquityAdapterBinding binding =
                ItemPrimeEquityAdapterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder viewHolder = new ViewHolder(binding);
        context = parent.getContext();
        return viewHolder;
    }

    public void hideAllTags(ViewHolder holder) {
        holder.binding.includedIcon.setVisibility(View.GONE);
        holder.binding.coinIcon.setVisibility(View.GONE);
        holder.binding.claimButton.setVisibility(View.GONE);
        holder.binding.coinText.setVisibility(View.GONE);
        holder.binding.claimedText.setVisibility(View.GONE);
    }

    /**
     * Clears and refills the adapter's own list, then redraws every row.
     */
    public void setDescriptions(List<PrimeDetailResponse.Description> descriptions) {
        this.descriptions.clear();
        this.descriptions.addAll(descriptions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return descriptions == null ? 0 : descriptions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ItemPrimeEquityAdapterBinding binding;

        ViewHolder(ItemPrimeEquityAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnEquityClickListener(OnEquityClickListener listener) {
        clickListener = listener;
    }

    /**
     * Does not notify the adapter; call before setDescriptions or rebind for the change to show.
     */
    public void setShowClaim(boolean showClaim) {
        this.showClaim = showClaim;
    }

    /**
     * Called with the description of the row whose claim button was tapped.
     */
    interface OnEquityClickListener {
        void onEquityClick(PrimeDetailResponse.Description description);
    }
}
