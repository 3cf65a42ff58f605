/*
 * Shows one page of gifts as a four-column grid that does not overscroll, with each cell bound by
 * a GiftItemView through a single-type adapter. update sets the click listener before adding the
 * page's gifts, so the cells' click handling is in place when they are bound.
 */
package com.renmeto.videochat.app.mvp.sendGift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.mvp.common.adapter.BaseTypeRecyclerAdpater;
import com.renmeto.videochat.app.mvp.common.adapter.RecyclerViewItem;
import com.renmeto.videochat.app.mvp.common.adapter.SingleTypeRecyclerAdpater;

import java.util.List;

public class GiftGroupItemView extends RecyclerView implements RecyclerViewItem<List<AppConfigInformation.Gift>, BaseTypeRecyclerAdpater.OnItemClickListener<AppConfigInformation.Gift>> {
    SingleTypeRecyclerAdpater mAdpater;

    public GiftGroupItemView(@NonNull Context context) {
        this(context, null);
    }

    public GiftGroupItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdpater = new SingleTypeRecyclerAdpater<>(getContext(), GiftItemView.class);
        setAdapter(mAdpater);
    }

    @Override
    public void update(List<AppConfigInformation.Gift> data, int position, BaseTypeRecyclerAdpater.OnItemClickListener<AppConfigInformation.Gift> clickListener) {
        mAdpater.setOnItemClickListener(clickListener);
        // Gifts are added to the adapter; with four columns, e.g. eight gifts fill two rows.
        mAdpater.addData(data);
    }
}
