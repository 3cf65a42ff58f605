/*
 * Displays store products as rows in a RecyclerView, where replaceItems swaps in a new list and
 * each bound row is styled by ViewHolder.bind in one of three modes: first-purchase (one-life),
 * lottery, or regular. A limited first-purchase row shows time from the shared
 * FirstRechargeManager through a FirstRechargeListener, which is kept as a tag on the label view
 * so one view never registers twice. It is removed when the row stops showing that countdown or
 * when the context's lifecycle is destroyed. A lottery row runs its own CountDownTimer, computed
 * from the item's expire time and the server clock, and calls back through ProductActionListener
 * when it ends. Taps on any row go to the same listener.
 */
package com.renmeto.videochat.app.mvp.store;

import app.ads.FirstRechargeListener;
import app.ads.FirstRechargeManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.databinding.LiProduct210Binding;
import com.renmeto.videochat.lite.R;

import app.util.DimenUtils;
import app.util.ResourceUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RecyclerView adapter for store products. Each row is bound by ViewHolder.bind. A row's countdown
 * timer is cancelled when the row detaches or is recycled, and a lottery row's starts again when
 * it attaches.
 */
public class PayInfoAdapter extends RecyclerView.Adapter {

    /**
     * Receives row taps and lottery countdown ends, and is handed to every bind.
     */
    private ProductActionListener listener;
    /**
     * The adapter's own list, so later changes to the list a caller passed to replaceItems do not
     * show here.
     */
    private List<GetStoreItemResponse> items = new ArrayList<>();

    private static final Logger LOG = LoggerFactory.getLogger(PayInfoAdapter.class);

    public PayInfoAdapter(ProductActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list after clearing the old one, then redraws every row, which rebinds
     * visible lottery rows and restarts their timers; a null list makes addAll throw.
     */
    public void replaceItems(List<GetStoreItemResponse> list) {

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(items.get(position), listener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LiProduct210Binding rowBinding =
            LiProduct210Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        // The parent's context is kept by the holder and is later used for Glide loads.
        return new ViewHolder(viewGroup.getContext(), rowBinding);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Cancelling stops ticks and onFinish for a row that is off screen, so onCountdownFinished
        // is not fired for a hidden row; onViewAttachedToWindow starts a new timer.
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder instanceof ViewHolder) {
            CountDownTimer countDownTimer = ((ViewHolder) holder).countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A lottery row back from the view cache is not bound again, so it is rebound here to
        // start its countdown anew from the time left.
        if (holder instanceof ViewHolder && ((ViewHolder) holder).item != null && ((ViewHolder) holder).item.isLotteryProduct()) {
            ((ViewHolder) holder).bind(((ViewHolder) holder).item, listener);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // A recycled holder may next show another product, so its old timer must stop writing into
        // tvPriceOff; the cancelled timer stays in the field until a lottery bind replaces it.
        super.onViewRecycled(holder);
        if (holder != null && holder instanceof ViewHolder) {
            CountDownTimer countDownTimer = ((ViewHolder) holder).countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks from rows: onItemClick gets the item bound when the row was tapped, and
     * onCountdownFinished fires only from a lottery timer that was started, which means more than
     * 5 seconds were left at bind.
     */
    public interface ProductActionListener {
        void onItemClick(GetStoreItemResponse item);

        void onCountdownFinished();
    }

    /**
     * Holds one row's binding together with the lottery timer and the latest item, which the
     * adapter's attach, detach and recycle callbacks read.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LiProduct210Binding binding;
        private Context context;
        /**
         * Created anew on each lottery bind of this holder.
         */
        CountDownTimer countDownTimer;
        /**
         * The item of the latest bind.
         */
        GetStoreItemResponse item;
        /**
         * The layout's own minimum width for tvPriceOff, read at construction before any lottery
         * bind raises it to 84dp, so bind can put it back.
         */
        private int priceOffMinWidth;

        public ViewHolder(Context context, LiProduct210Binding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
            this.priceOffMinWidth = binding.tvPriceOff.getMinWidth();
        }

        /**
         * Removes the given listener from the manager only on ON_DESTROY, and ignores every other
         * lifecycle event.
         */
        private static void unregisterCountdown(FirstRechargeListener listener, LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                FirstRechargeManager.Companion.getInstance().removeListener(listener);
            }
        }

        /**
         * Unregisters the listener stored in the tag and then clears the tag, so a later limited
         * bind on the same view registers a fresh listener instead of returning early.
         */
        private static void clearCountdown(TextView textView) {
            if (textView.getTag(R.id.app_onelife_countdown_tag) instanceof FirstRechargeListener) {
                FirstRechargeManager.Companion.getInstance().removeListener((FirstRechargeListener) textView.getTag(R.id.app_onelife_countdown_tag));
                textView.setTag(R.id.app_onelife_countdown_tag, null);
            }
        }

        /**
         * Registers at most one tick listener per TextView. The tag under
         * app_onelife_countdown_tag marks that a listener is already registered, and the second
         * guard returns on that tag so repeated binds do not add duplicates to the manager.
         */
        private void bindCountdown(GetStoreItemResponse item, TextView textView) {
            // 非首单直接return
            if (!item.isLimitOneLife()) {
                if (textView.getTag(R.id.app_onelife_countdown_tag) instanceof FirstRechargeListener) {
                    FirstRechargeManager.Companion.getInstance().removeListener((FirstRechargeListener) textView.getTag(R.id.app_onelife_countdown_tag));
                }
                return;
            }

            // 如果已经绑定已同样的显示方式绑定，直接return
            if (textView.getTag(R.id.app_onelife_countdown_tag) instanceof FirstRechargeListener) {
                return;
            }

            // Each tick turns milliseconds into whole seconds for display, for example 3,725,000
            // ms becomes 3725 s, which is formatted by formatDurationHms. The tick also shows the
            // label, which bind left GONE, so the label stays hidden until the first tick arrives.
            FirstRechargeListener listener = new FirstRechargeListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    String time = TimeUtils.formatDurationHms(millisUntilFinished / 1000);
                    textView.setText(time);
                    textView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onShown() {
                }

                @Override
                public void onHidden(boolean isActive) {

                }
            };

            // add tick listener
            FirstRechargeManager.Companion.getInstance().addListener(listener);

            // save and bind with view
            textView.setTag(R.id.app_onelife_countdown_tag, listener);

            // The unregister hook exists only when the view's context is a LifecycleOwner;
            // otherwise the listener is removed only by clearCountdown.
            if (textView.getContext() instanceof LifecycleOwner) {
                // remove when view destroy
                ((LifecycleOwner) textView.getContext()).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        unregisterCountdown(listener, source, event);
                    }
                });
            }
        }

        public void bind(GetStoreItemResponse item, ProductActionListener listener) {
            // A null item leaves the row showing its previous content and leaves this.item
            // unchanged.
            if (null == item) return;
            // Kept so that onViewAttachedToWindow can rebind a lottery row with the same item.
            this.item = item;

            // Only the lottery branch sets this background, padding and min width, so they are
            // cleared first for rows reused from a lottery item.
            binding.tvPriceOff.setBackground(null);
            binding.tvPriceOff.setPadding(0, 0, 0, 0);
            binding.tvPriceOff.setMinWidth(priceOffMinWidth);
            // A row that no longer shows a limited countdown stops receiving its ticks.
            if (!(item.isOneLife() && item.isLimitOneLife() && item.getDuration() > 0)) {
                clearCountdown(binding.tvItemLabel);
            }

            if (item.isOneLife()) {
                binding.flProductBg.setBackgroundResource(R.drawable.corner_f7b750_fedd75_r16);
                binding.ivProductImg.setImageResource(R.drawable.ic_store_only_coins);
                binding.tvSalePrice.setText(item.getStorePrice());
                binding.tvGemCount.setTextColor(ResourceUtils.getColorValue(R.color.brown_62340a));
                binding.tvPriceOff.setTextColor(ResourceUtils.getColorValue(R.color.brown_62340a));
                binding.tvSalePrice.setTextColor(ResourceUtils.getColorValue(R.color.brown_62340a));
                binding.tvSalePrice.setBackgroundResource(R.drawable.corner_white_r26);
                // Both discount texts are parsed as HTML; the NoBr variant is preferred whenever
                // it is non-empty.
                if (!TextUtils.isEmpty(item.getDiscountNoBr())) {
                    binding.tvPriceOff.setText(Html.fromHtml(item.getDiscountNoBr()));
                } else {
                    binding.tvPriceOff.setText(Html.fromHtml(item.getDiscount()));
                }
                // Drawables and label visibility are reset before the limited or unlimited case is
                // chosen, because a reused row may carry them from another mode.
                binding.tvPriceOff.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                binding.tvItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                binding.tvItemLabel.setVisibility(View.GONE);
                // A limited offer shows the time icon and a ticking label; any other
                // first-purchase offer shows the fixed first_buy_product text instead.
                if (item.isLimitOneLife() && item.getDuration() > 0) {
                    binding.tvItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawableById(R.drawable.ic_store_only_time), null, null, null);
                    bindCountdown(item, binding.tvItemLabel);

                } else {
                    binding.tvItemLabel.setVisibility(View.VISIBLE);
                    binding.tvItemLabel.setText(ResourceUtils.getStringById(R.string.first_buy_product));
                }
                binding.tvGemCount.setText(String.valueOf(item.getGemcount()));
            } else if (item.isLotteryProduct()) {
                binding.tvItemLabel.setVisibility(View.VISIBLE);
                binding.tvItemLabel.setText(ResourceUtils.getStringById(R.string.string_lucky));
                binding.tvItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                binding.flProductBg.setBackgroundResource(R.drawable.bg_lottery_product_item);
                Glide.with(context).load(item.getIcon()).into(binding.ivProductImg);
                binding.tvGemCount.setTextColor(ResourceUtils.getColorValue(R.color.white_normal));
                // mutate() gives this copy its own state, so the tint does not change the same
                // icon that first-purchase rows show unmodified.
                Drawable drawable = ResourceUtils.getDrawableById(R.drawable.ic_store_only_time).mutate();
                drawable.setTint(ResourceUtils.getColorValue(R.color.white80));
                binding.tvPriceOff.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                binding.tvPriceOff.setCompoundDrawablePadding(DimenUtils.dpToPx(2f));
                binding.tvPriceOff.setTextColor(ResourceUtils.getColorValue(R.color.white80));
                binding.tvPriceOff.setBackground(ResourceUtils.getDrawableById(R.drawable.bg_4b521360_r10));

                binding.tvPriceOff.setPadding(DimenUtils.dpToPx(4f), 0, DimenUtils.dpToPx(4f), 0);
                binding.tvPriceOff.setMinWidth(DimenUtils.dpToPx(84f));

                // Seconds left, found by subtracting server time in seconds from the expire time.
                // For example, an expire time 90 seconds ahead gives duration 90, and the text is
                // formatHhMmSs(90,000).
                long duration = item.getExpireTime() - TimeUtils.getServerUnixSeconds();
                binding.tvPriceOff.setText(TimeUtils.formatHhMmSs(duration * 1000));
                // A bonus is shown as the base plus the extra, so 100 base gems with 20 extra read
                // "100+20".
                if (item.getExtraGem() > 0) {
                    binding.tvGemCount.setText(item.getOriginGem() + "+" + item.getExtraGem());
                } else {
                    binding.tvGemCount.setText(String.valueOf(item.getGemcount()));
                }
                binding.tvSalePrice.setBackgroundResource(R.drawable.shape_f7b750_fedd75_r20);
                binding.tvSalePrice.setTextColor(Color.parseColor("#844f00"));
                binding.tvSalePrice.setText(item.getStorePrice());
                if (countDownTimer != null) {
                    // A timer from an earlier bind counts down that bind's duration.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (countDownTimer == null) {
                    // Runs duration*1000 ms with a tick every 1000 ms, and each tick rewrites
                    // tvPriceOff with the time remaining.
                    countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            binding.tvPriceOff.setText(TimeUtils.formatHhMmSs(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            if (listener != null) {
                                listener.onCountdownFinished();
                            }
                        }
                    };
                    // With 5 seconds or fewer left, for example duration 5, the timer is not
                    // started, so the static text stays and onCountdownFinished is not called for
                    // this bind.
                    if (duration > 5) {
                        countDownTimer.start();
                    }
                } else {
                    if (duration > 5) {
                        countDownTimer.start();
                    }
                }
            } else {
                // Regular row: its label is picked in priority order, so free beats hot and hot
                // beats best, and with none of them the label is hidden.
                binding.tvGemCount.setTextColor(ResourceUtils.getColorValue(R.color.white_normal));
                binding.tvPriceOff.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                binding.tvPriceOff.setTextColor(ResourceUtils.getColorValue(R.color.white80));
                binding.tvSalePrice.setTextColor(ResourceUtils.getColorValue(R.color.white_normal));
                binding.tvSalePrice.setBackgroundResource(R.drawable.corner_845fff_dc5fff_r25);

                binding.tvItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

                binding.flProductBg.setBackgroundResource(R.drawable.corner_222222_r16);

                // special type -2 marks a free item
                if (-2 == item.getSpecialType()) {
                    binding.tvItemLabel.setVisibility(View.VISIBLE);
                    binding.tvItemLabel.setText(ResourceUtils.getStringById(R.string.string_free));
                    // A free item shows the commodity_describe3 text in place of a price.
                    binding.tvSalePrice.setText(R.string.commodity_describe3);
                } else if (item.getIsHot()) {
                    binding.tvItemLabel.setVisibility(View.VISIBLE);
                    binding.tvItemLabel.setText(ResourceUtils.getStringById(R.string.string_popular));
                    binding.tvSalePrice.setText(item.getStorePrice());
                } else if (item.isBest()) {
                    binding.tvItemLabel.setVisibility(View.VISIBLE);
                    binding.tvItemLabel.setText(ResourceUtils.getStringById(R.string.string_best));
                    binding.tvSalePrice.setText(item.getStorePrice());
                } else {
                    binding.tvItemLabel.setVisibility(View.GONE);
                    binding.tvSalePrice.setText(item.getStorePrice());
                }

                Glide.with(context).load(item.getIcon()).into(binding.ivProductImg);

                // Unlike the first-purchase row, the discount here is set as plain text without
                // HTML parsing.
                binding.tvPriceOff.setText(item.getDiscount());
                binding.tvGemCount.setText(String.valueOf(item.getGemcount()));
            }


            // A new click listener is set on every bind. It captures this bind's item and
            // listener, and passes the view to Tracker.onClick before calling onItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    listener.onItemClick(item);
                }
            });

        }
    }
}
