/*
 * Shows one list made of header views, then the wrapped adapter's items, then footer views.
 * Position p is a header when p < headers.size(), otherwise inner item p - headers.size(),
 * otherwise a footer. Headers and footers get view types counted up from two fixed negative bases.
 * onCreateViewHolder maps those types back to the stored View in a bare holder and hands all other
 * types to the wrapped adapter. An observer registered in the constructor re-sends the wrapped
 * adapter's change events, shifted by the current header count.
 */
package com.renmeto.videochat.app.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views above and footer views below its items. Changes the
 * wrapped adapter notifies are passed on, shifted by the headers.
 */
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of headers and footers; their index is added. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE / 2 leaves about a billion header types below the start of the footer
     * range.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public SmartRecyclerAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, an inner change at 3 is reported at wrapper position 5.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not translated position by position; the whole list is refreshed
                // instead.
                notifyDataSetChanged();
            }
        });
    }

    /** The wrapped adapter. */
    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Headers come first, so the new header's position is its own index.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooterView(View view) {
        footers.add(view);
        // The new footer is last, so its position is the new total count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // With 3 headers, position 1 gets type TYPE_HEADER + 1.
            return TYPE_HEADER + position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        // Footer i, counted from the first footer, gets TYPE_FOOTER + i; innerPosition minus the
        // inner count is that i.
        return TYPE_FOOTER + innerPosition - inner.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Range checks against the current list sizes undo the offsets added in getItemViewType.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        // Fixed holders carry their own View and are never bound; only inner positions are passed
        // on, shifted back by the header count.
        if (!(holder instanceof FixedViewHolder) && innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition);
        }
    }

    private static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
        }
    }
}
