/*
 * Displays purchasable membership products as equal-height cards in a RecyclerView and tracks
 * which one is chosen. Selection lives on each PrimeProduct's own selected flag. Binding copies
 * the flagged row's position into selectedPosition. A click flips the old and new flags, reports
 * the new product's type to the listener and rebinds every row so colors and selectedPosition
 * catch up. Each card also shows a per-day price derived from the billing price and the product's
 * day count.
 */
package com.renmeto.videochat.app.mvp.vipstore;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.databinding.ItemStoreProductChooseLayoutBinding;
import com.renmeto.videochat.lite.R;

import com.renmeto.videochat.app.CCApplication;
import app.payment.PrimeProduct;
import app.util.ResourceUtils;
import app.util.StringUtils;

import app.util.DimenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PrimeProductAdapter extends RecyclerView.Adapter<PrimeProductAdapter.ViewHolder> {
    protected Logger logger = LoggerFactory.getLogger(PrimeProductAdapter.class.getSimpleName());
    private final List<PrimeProduct> products = new ArrayList<>();
    private ItemSelectListener listener = null;
    private int itemHeight = 0;
    /**
     * Index of the row whose product was last bound as selected; it starts at 0 and is refreshed
     * whenever a selected product is bound.
     */
    private int selectedPosition = 0;
    private int selectedTextColor = Color.parseColor("#844f00");
    private int unselectedTextColor = Color.parseColor("#FFFFFF");

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ItemStoreProductChooseLayoutBinding binding;

        ViewHolder(ItemStoreProductChooseLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public void setProducts(List<PrimeProduct> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * Returns the product at selectedPosition; on an empty list List.get throws
     * IndexOutOfBoundsException, so products must be set first.
     */
    public PrimeProduct getSelectedProduct() {
        return products.get(selectedPosition);
    }

    /**
     * Divides the numeric part of a price by days, formats it to one decimal and keeps any
     * currency text around it; null, empty or non-numeric input yields an empty string.
     */
    private String formatPerDayPrice(String price, int days) {
        if (price == null || price.length() <= 0) {
            return "";
        }
        // Thousands separators are dropped first so the extracted number parses, e.g. "1,200.00"
        // becomes "1200.00".
        if (price.contains(",")) {
            price = price.replace(",", "");
        }
        String substringNumber = StringUtils.extractNumber(price);
        if (StringUtils.isFloat(substringNumber)) {
            float number = Float.parseFloat(substringNumber);
            // Only the number inside the price is swapped, e.g. if the number extracted from
            // "$29.99" is "29.99" and days is 7, 29.99 / 7 ≈ 4.284 formats as "4.3", giving
            // "$4.3".
            return price.replace(substringNumber, new DecimalFormat("0.0").format(number / days));
        }
        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrimeProduct product = products.get(position);
        ProductDetails skuDetails = product.getProductDetails();
        ViewGroup.LayoutParams lp = holder.binding.vipProduct.getLayoutParams();
        lp.height = itemHeight;
        holder.binding.vipProduct.setLayoutParams(lp);
        if (product.isSelected()) {
            // Bind time is when selectedPosition learns which row carries the selected flag.
            selectedPosition = holder.getAdapterPosition();
            holder.binding.vipProduct.setBackgroundResource(R.drawable.concer_f7c241_fdd884_16);
            holder.binding.vipUnit.setTextColor(selectedTextColor);
            holder.binding.vipTimes.setTextColor(selectedTextColor);
            holder.binding.vipPrice.setTextColor(selectedTextColor);
            holder.binding.vipDay.setTextColor(selectedTextColor);
        } else {
            holder.binding.vipProduct.setBackgroundResource(R.drawable.concer_000000_4cffffff_r16);
            holder.binding.vipTimes.setTextColor(unselectedTextColor);
            holder.binding.vipUnit.setTextColor(unselectedTextColor);
            holder.binding.vipPrice.setTextColor(unselectedTextColor);
            holder.binding.vipDay.setTextColor(unselectedTextColor);
        }

        holder.binding.vipTimes.setText(String.valueOf(product.getDuration()));
        holder.binding.vipUnit.setText(product.getTitle());
        holder.binding.vipPrice.setText(product.getStorePrice());
        // The per-day line uses the billing price from the ProductDetails wrapper, not
        // getStorePrice, and its text is set only when that price is present.
        if (skuDetails != null && !TextUtils.isEmpty(ProductDetailsWrapper.getWrapperPrice(skuDetails))) {
            StringBuffer priceBuffer = new StringBuffer();
            priceBuffer.append(ResourceUtils.getFormattedString(R.string.string_per_day, formatPerDayPrice(ProductDetailsWrapper.getWrapperPrice(skuDetails), product.getDays())));
            holder.binding.vipDay.setText(priceBuffer);
        }

        if (TextUtils.isEmpty(product.getDiscount())) {
            holder.binding.vipDiscount.setVisibility(View.GONE);
        } else {
            holder.binding.vipDiscount.setVisibility(View.VISIBLE);
            holder.binding.vipDiscount.setText(product.getDiscount());
        }

        holder.binding.vipProduct.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Clicking the card that is already selected does nothing, so the listener only hears
            // real changes.
            if(holder.getAbsoluteAdapterPosition() == selectedPosition) {
                return;
            }
            product.setSelected(true);
            // The old flag is cleared through selectedPosition, which still points at the previous
            // selection until the rebind below updates it.
            products.get(selectedPosition).setSelected(false);
            if (listener != null) {
                listener.onItemSelected(product.getType());
            }
            // A full rebind recolors both cards and lets onBindViewHolder move selectedPosition to
            // the clicked row.
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Height is recomputed for each new holder from the current screen width, with integer
        // division at each step. For example, if the width is 1080 px and dpToPx(36f) returns 108,
        // then (1080 - 108) / 3 = 324 and 324 * 158 / 108 = 474 px.
        ViewHolder holder = new ViewHolder(ItemStoreProductChooseLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // three columns, each card keeps a 108:158 width-to-height ratio
        itemHeight = (CCApplication.getInstance().getResources().getDisplayMetrics().widthPixels - DimenUtils.dpToPx(36f)) / 3 * 158 / 108;
        return holder;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen product's type, which the store screen passes on as the banner period.
     */
    public interface ItemSelectListener {
        void onItemSelected(int type);
    }
}
