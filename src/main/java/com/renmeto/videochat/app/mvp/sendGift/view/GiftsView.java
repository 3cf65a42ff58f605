/*
 * Pages gift groups horizontally in a ViewPager2, each page a GiftGroupItemView, with an indicator
 * that follows the selected page. Clicks from any page pass through onGiftGroupClicked, which
 * forwards them to the listener set by setOnItemClickListener. setData shows the view and fills
 * the pages when it gets at least one group, and hides it otherwise.
 */
package com.renmeto.videochat.app.mvp.sendGift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.mvp.common.adapter.BaseTypeRecyclerAdpater;
import com.renmeto.videochat.app.mvp.common.adapter.SingleTypeRecyclerAdpater;
import com.renmeto.videochat.databinding.ViewGiftsBinding;

import java.util.List;

public class GiftsView extends LinearLayout {
    private ViewGiftsBinding binding;
    SingleTypeRecyclerAdpater adapter;
    BaseTypeRecyclerAdpater.OnItemClickListener<AppConfigInformation.Gift> itemClickListener;

    public GiftsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        binding = ViewGiftsBinding.inflate(LayoutInflater.from(context), this);
        // The internal RecyclerView is reached through the pager's first child, so this runs right
        // after inflation, before the pager is configured.
        disableChildOverScroll();
        binding.giftsViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new SingleTypeRecyclerAdpater<List<AppConfigInformation.Gift>>(getContext(), GiftGroupItemView.class);
        // Each page fills the pager.
        adapter.setItemMatchParent(true);
        // This handler is given to the adapter as additional data; its type is the click listener
        // type that GiftGroupItemView.update takes.
        adapter.setAdditionalData((BaseTypeRecyclerAdpater.OnItemClickListener<AppConfigInformation.Gift>) this::onGiftGroupClicked);
        binding.giftsViewPager.setAdapter(adapter);
        binding.giftsViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.giftsIndicatorView.setCurrentPosition(position);
            }
        });
    }

    private void onGiftGroupClicked(View view, int position, AppConfigInformation.Gift data) {
        // Gifts with ID 0 are ignored, the same ID that GiftItemView skips when binding.
        if (itemClickListener != null && data.getId() != 0) {
            itemClickListener.onItemClick(view, position, data);
        }
    }

    private void disableChildOverScroll() {
        // 禁用后，RecyclerView没有回弹效果
        View child = binding.giftsViewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public void setData(List<List<AppConfigInformation.Gift>> data) {
        if (adapter != null && data != null && !data.isEmpty()) {
            setVisibility(VISIBLE);
            adapter.addData(data);
            // The indicator gets one segment per group, e.g. three groups give three segments,
            // with the pager's current page selected.
            binding.giftsIndicatorView.setItemCount(data.size(), binding.giftsViewPager.getCurrentItem());
        } else {
            // INVISIBLE keeps the view's space in the layout while showing nothing for null or
            // empty data.
            setVisibility(INVISIBLE);
        }
    }

    public void setOnItemClickListener(BaseTypeRecyclerAdpater.OnItemClickListener<AppConfigInformation.Gift> clickListener) {
        this.itemClickListener = clickListener;
    }
}
