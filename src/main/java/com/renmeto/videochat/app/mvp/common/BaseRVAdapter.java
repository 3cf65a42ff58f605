/*
 * Generic RecyclerView adapter over an in-memory list. Subclasses create holders and bind one
 * item, while the base handles payload binds, lookups, list edits and item clicks. Click listeners
 * are wired once, when each holder is created.
 */
package com.renmeto.videochat.app.mvp.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRVAdapter<DATA, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ArrayList<DATA> items = new ArrayList<>();

    protected AdapterView.OnItemClickListener itemClickListener;
    protected AdapterView.OnItemLongClickListener itemLongClickListener;

    private boolean hasHeader = false;

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItem(final VH holder, final DATA data, final int position);

    /**
     * Null or empty payloads mean a full bind. Otherwise the partial bind runs first, and a false
     * result falls back to onBindItem, so a subclass may handle only the payloads it knows.
     */
    protected final void bindItem(VH holder, DATA data, List<Object> payloads, int position) {
        if (payloads == null || payloads.isEmpty()) {
            onBindItem(holder, data, position);
        } else {
            if (!onBindItemPartial(holder, data, payloads, position)) {
                onBindItem(holder, data, position);
            }
        }
    }

    /**
     * The default returns false, so every payload bind becomes a full bind until a subclass
     * overrides this.
     */
    protected boolean onBindItemPartial(final VH holder, final DATA data, @NonNull List<Object> payloads, int position) {
        return false;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a copy, so adding to or removing from the result leaves the adapter's list
     * unchanged.
     */
    public List<DATA> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Edits the list only; the caller must notify the adapter of the change.
     */
    public DATA removeItemAt(int i) {
        return items.remove(i);
    }

    public boolean removeItem(DATA item) {
        return items.remove(item);
    }

    /**
     * Positions at or past the end give null instead of throwing; a negative position still throws
     * from ArrayList.get.
     */
    public DATA getItem(int pos) {
        if (getItemCount() > pos) return items.get(pos);
        return null;
    }

    protected final void dispatchItemClick(VH holder) {
        int pos = holder.getAdapterPosition();
        // With a header, adapter position 3 maps to item 2, so listeners get an index into items.
        performItemClick(holder, hasHeader ? pos - 1 : pos);
    }

    protected void performItemClick(VH holder, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView, position, position);
        }
    }

    protected void performItemLongClick(VH holder) {
        if (itemLongClickListener != null) {
            // Passes the adapter position as both position and id.
            int pos = holder.getAdapterPosition();
            itemLongClickListener.onItemLongClick(null, holder.itemView, pos, pos);
        }
    }

    /**
     * Replaces the whole list and triggers a full refresh; resetItems alone does not notify.
     */
    public void setItems(Collection<DATA> data) {
        resetItems(data);
        notifyDataSetChanged();
    }

    public void resetItems(Collection<DATA> data) {
        items.clear();
        addItems(data);
    }

    public void addItems(Collection<DATA> data) {
        // Null is ignored, and duplicates are appended as they are.
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, getItem(position), null, position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        bindItem(holder, getItem(position), payloads, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final VH holder = createItemViewHolder(parent, viewType);
        // Listeners are attached only if they are set at this point, so a listener set after
        // holders exist does not reach those holders.
        attachClickListener(holder);
        attachLongClickListener(holder);
        return holder;
    }

    protected void attachClickListener(final VH holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    dispatchItemClick(holder);
                }
            });
        }
    }

    protected void attachLongClickListener(final VH holder) {
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    performItemLongClick(holder);
                    // Returning true consumes the long press, so the view's regular
                    // click does not fire afterwards.
                    return true;
                }
            });
        }
    }
}
