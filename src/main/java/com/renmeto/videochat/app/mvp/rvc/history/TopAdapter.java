/*
 * Shows match histories between one empty padding cell before them and one after, and highlights
 * one selected entry. getItemCount adds the two padding positions, and getItemViewType marks them
 * as type 1, so they get a blank GridItemView holder. getItem shifts each other position down by
 * one into the data. The selection is compared by reference, defaults to the first data entry, and
 * is reported to the hosting activity whenever the selected item is bound.
 */
package com.renmeto.videochat.app.mvp.rvc.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.mvp.common.BaseRVAdapter;
import com.renmeto.videochat.databinding.HistoryItemTopBinding;

import com.bumptech.glide.request.RequestOptions;

import app.util.DimenUtils;
import app.util.ImageViewUtils;

import widget.GridItemView;

public class TopAdapter extends BaseRVAdapter<MatchHistory, TopAdapter.EmptyHolder> {
  private Activity activity;
  private final OnSelectListener listener;
  private MatchHistory selectedHistory;

  public TopAdapter(Activity activity) {
    this.activity = activity;
    // The activity must implement OnSelectListener, or this cast throws ClassCastException at
    // construction.
    listener = (OnSelectListener) activity;
  }

  /**
   * Position 1 is the first data entry once the leading padding cell is skipped. It becomes the
   * selection when none has been made yet.
   */
  private boolean isSelected(MatchHistory history) {
    if (this.selectedHistory == null) {
      this.selectedHistory = getItem(1);
    }
    return history == this.selectedHistory;
  }

  @Override
  protected void onBindItem(EmptyHolder holder, MatchHistory item,
      int position) {
    boolean isSelected = isSelected(item);
    // onSelect runs on every bind of the selected item, not only when the selection changes, so
    // the listener can receive the same entry repeatedly.
    if (isSelected && listener != null) {
      listener.onSelect(item);
    }
    // The flag must be set before bind, because TopViewHolder.bind reads it to size the photo.
    holder.setSelected(isSelected);
    holder.bind(item, position);
  }

  @Override
  protected EmptyHolder createItemViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return new EmptyHolder(new GridItemView(activity));
    } else {
      HistoryItemTopBinding binding = HistoryItemTopBinding.inflate(LayoutInflater.from(parent.getContext()),
          parent, false);
      return new TopViewHolder(binding, activity);
    }
  }

  @Override
  public MatchHistory getItem(int position) {
    // Example: with three histories getItemCount is 5. Positions 0 and 4 are padding and return
    // null, and positions 1 to 3 map to data indexes 0 to 2.
    if (position == 0 || position == (getItemCount() - 1)) {
      return null;
    }

    return super.getItem(position - 1);
  }

  /**
   * Takes an adapter position with the padding included. A padding position stores null, and the
   * next bind then falls back to the first entry. The full rebind moves the highlight.
   */
  public void setSelectedPosition(int position) {
    this.selectedHistory = getItem(position);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return super.getItemCount() + 2;
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0 || position == (getItemCount() - 1)) {
      return 1;
    }

    return 0;
  }

  public static class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
      super(itemView);
    }

    public void bind(MatchHistory item, int position) {

    }

    public void setSelected(boolean isSelected) {

    }
  }

  public static class TopViewHolder extends EmptyHolder {
    private HistoryItemTopBinding binding;
    private Activity activity;
    RequestOptions requestOptions;
    boolean selected;

    {
      requestOptions = (new RequestOptions()).circleCrop().dontAnimate();
    }

    public TopViewHolder(HistoryItemTopBinding binding, Activity activity) {
      super(binding.getRoot());
      this.activity = activity;
      this.binding = binding;
    }

    @Override
    public void bind(MatchHistory item, int position) {
      ImageViewUtils.setVisibleOrGone(binding.ivSelect, selected);
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.ivPhoto.getLayoutParams();
      // A selected photo is 58dp square and any other is 48dp; the select marker shows only when
      // selected.
      int size = selected ? DimenUtils.dpToPx(58.0f) : DimenUtils.dpToPx(48.0f);
      lp.width = size;
      lp.height = size;
      binding.ivPhoto.setLayoutParams(lp);
      try {
        Glide.with(activity)
            .load(item.getAvatar())
            .apply(requestOptions)
            .into(binding.ivPhoto);
      } catch (Exception e) {
      }
    }

    @Override
    public void setSelected(boolean isSelected) {
      this.selected = isSelected;
    }
  }

  public interface OnSelectListener {
    void onSelect(MatchHistory selected);
  }
}
