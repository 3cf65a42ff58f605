/*
 * Binds one Gift to a grid cell: icon, title, price and an optional label. A non-empty ticket ID
 * shows both original and discounted prices; otherwise a price of zero or less shows the free text
 * with the price icon hidden.
 */
package com.renmeto.videochat.app.mvp.sendGift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.ColorResUtil;
import app.analytics.ViewExtsKt;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.mvp.common.adapter.RecyclerViewItem;
import app.util.ResourceUtils;
import com.renmeto.videochat.databinding.ItemGiftViewBinding;
import image.ImageLoaderManager;
import com.renmeto.videochat.lite.R;

public class GiftItemView extends ConstraintLayout implements RecyclerViewItem<AppConfigInformation.Gift, Object> {

    private ItemGiftViewBinding mBinding;

    public GiftItemView(Context context) {
        this(context, null);
    }

    /**
     * hide discount UI
     */
    public void hideDiscountUI(){
        // Only the original-price group is hidden here; the price icon's visibility is set by the
        // caller.
        ViewExtsKt.setAllVisible(false,mBinding.clOriPrice);
        mBinding.tvGiftGemPrice.setTextColor(ColorResUtil.getColorValue(R.color.white_normal));
    }

    /**
     * show discount UI
     */
    public void showDiscountUI(int oriPrice,int  discountPrice) {
         // Both the original-price group and the price icon are shown, e.g. 100 and 80 put "100"
         // in the original-price text and "80" in the main price.
         ViewExtsKt.setAllVisible(true, mBinding.clOriPrice, mBinding.ivGiftPriceIcon);
         mBinding.tvGiftGemPrice.setTextColor(ColorResUtil.getColorValue(R.color.white_normal));
         mBinding.tvOriPrice.setText(String.valueOf(oriPrice));
         mBinding.tvGiftGemPrice.setText(String.valueOf(discountPrice));
    }

    public GiftItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = ItemGiftViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void update(AppConfigInformation.Gift data, int position, Object clickListener) {
        // A null gift or one with ID 0 is not bound, so the cell keeps whatever it showed before.
        if (data == null || data.getId() == 0) {
            return;
        }
        ImageLoaderManager.getInstance().load(mBinding.ivGiftIcon, data.getIcon());
        mBinding.tvGiftTitle.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getTicketId())){
            showDiscountUI(data.getPrice(),data.getDiscountPrice());
        }else {
            hideDiscountUI();
            // A price of 0 or below counts as free, e.g. 0 shows the free string and hides the
            // price icon, while 30 shows "30" with the icon.
            boolean isFree = data.getPrice()<=0;
            mBinding.tvGiftGemPrice.setText(isFree?ResourceUtils.getStringById(R.string.string_free):String.valueOf(data.getPrice()));
            mBinding.ivGiftPriceIcon.setVisibility(isFree?GONE:VISIBLE);
        }
        // Both labels are hidden first so none from earlier data remains; an image label wins over
        // a text label when both are set.
        mBinding.tvTextLable.setVisibility(View.GONE);
        mBinding.ivImgLable.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getLabelUrl())) {
            ImageLoaderManager.getInstance().load(mBinding.ivImgLable, data.getLabelUrl());
            mBinding.ivImgLable.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(data.getLabel())) {
            mBinding.tvTextLable.setText(data.getLabel());
            mBinding.tvTextLable.setVisibility(View.VISIBLE);
        }

    }
}
