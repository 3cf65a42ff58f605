/*
 * Keeps one flat list of adapter positions in three blocks: header views first, then the rows in
 * datas, then footer views. Header and footer views are added directly and wrapped in plain
 * holders. Data rows get their view type from the subclass and their view from getItemView. Each
 * data row is bound through RecyclerViewItem.update, and optional click and long-click listeners
 * are attached. onCreateViewHolder has no position argument, so it uses the position recorded by
 * the most recent getItemViewType call to decide which view to wrap.
 */
package com.renmeto.videochat.app.mvp.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseTypeRecyclerAdpater
 * Support headview , footer and no type
 */
public abstract class BaseTypeRecyclerAdpater<T>
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Header and footer view types are the adapter position bitwise-ORed with these masks; e.g. a
   * header at position 1 gives 65280 | 1 = 65281, and a footer at position 5 gives 16776960 | 5 =
   * 16776965.
   */
  private static final int TYPE_FOOTER = 16776960;
  private static final int TYPE_HEADER = 65280;
  /**
   * Position from the latest getItemViewType call, starting at -1; onCreateViewHolder reads it, so
   * it depends on the type being requested for a position just before a holder is created for it.
   */
  private int curretPosition = -1;
  /**
   * Passed as the third argument of every RecyclerViewItem.update call.
   */
  private Object additionalData;
  private ArrayList<View> mHeaderViewInfos = new ArrayList();
  private ArrayList<View> mFooterViewInfos = new ArrayList();
  /**
   * Adapter position minus the header count gives the index into this list.
   */
  protected ArrayList<T> datas = new ArrayList();
  protected boolean isFill;
  private OnItemClickListener onItemClickListener;
  private OnItemLongClickListener onItemLongClickListener;
  
  public void addData(List<T> dataList)
  {
    addData(dataList, false);
  }
  
  public void addData(List<T> dataList, boolean append)
  {
    addData(dataList, append, true, true);
  }
  
  /**
   * Null input is ignored. Without append the old rows are cleared first, so positionStart is
   * computed after clearing. Only append together with isInsert gets a ranged insert: with 2
   * headers and 3 rows, appending 4 notifies inserts at positions 5 to 8. Every other case with
   * notify redraws the whole list.
   */
  public void addData(List<T> dataList, boolean append, boolean notify, boolean isInsert)
  {
    if (dataList == null) {
      return;
    }
    if (!append) {
      clearData();
    }
    int positionStart = getListCount() + getHeadersCount();
    datas.addAll(dataList);
    if (notify) {
      if ((append) && (isInsert)) {
        notifyItemRangeInserted(positionStart, dataList.size());
      } else {
        notifyDataSetChanged();
      }
    }
  }
  
  public void addFooterView(View footerView)
  {
    addFooterView(footerView, true);
  }
  
  public void addFooterView(View footerView, boolean notify)
  {
    mFooterViewInfos.add(footerView);
    if (notify) {
      // Footers sit after all data, so once added the new footer is the last position.
      notifyItemInserted(getItemCount() - 1);
    }
  }
  
  public void addHeaderView(View headView)
  {
    mHeaderViewInfos.add(headView);
    // A new header goes to the end of the header block, just before the first data row, and is
    // always notified.
    notifyItemInserted(getHeadersCount() - 1);
  }
  
  public void cleanAllFooterView(boolean notify)
  {
    // Counted before clearing because the range needs it; the footers started right after the
    // headers and data.
    int removedCount = getFootersCount();
    mFooterViewInfos.clear();
    if (notify) {
      notifyItemRangeRemoved(getListCount() + getHeadersCount(), removedCount);
    }
  }
  
  public void cleanAllHeaderView(boolean notify)
  {
    int removedCount = getHeadersCount();
    mHeaderViewInfos.clear();
    if (notify) {
      notifyItemRangeRemoved(0, removedCount);
    }
  }
  
  /**
   * Sends no notification; callers such as addData choose how to refresh.
   */
  public void clearData()
  {
    if (datas != null) {
      datas.clear();
    }
  }
  
  private int getFooterViewType(int position)
  {
    return position | TYPE_FOOTER;
  }
  
  private int getHeaderViewType(int position)
  {
    return position | TYPE_HEADER;
  }
  
  protected abstract int getChildItemViewType(int position);
  
  public ArrayList<T> getDatas()
  {
    return datas;
  }
  
  public int getFootersCount()
  {
    return mFooterViewInfos.size();
  }
  
  public int getHeadersCount()
  {
    return mHeaderViewInfos.size();
  }
  
  public int getItemCount()
  {
    return getListCount() + getHeadersCount() + getFootersCount();
  }
  
  /**
   * Headers come first, then data rows typed by the subclass, then footers; -1 past the end.
   */
  public int getItemViewType(int position)
  {
    curretPosition = position;
    if (position < getHeadersCount()) {
      return getHeaderViewType(position);
    }
    if (position < getHeadersCount() + getListCount()) {
      return getChildItemViewType(position);
    }
    if (position < getItemCount()) {
      return getFooterViewType(position);
    }
    return -1;
  }
  
  protected abstract View getItemView(int position);
  
  public int getListCount()
  {
    return datas.size();
  }
  
  /**
   * Binds only data rows held by a BaseItemHolder, so header and footer views show unchanged.
   * update gets the data index, but the listeners get the adapter position; e.g. with 2 headers,
   * position 2 passes item 0 with position 2.
   */
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    if ((position >= getHeadersCount()) && (position < getListCount() + getHeadersCount()) && ((holder instanceof BaseTypeRecyclerAdpater.BaseItemHolder)))
    {
      final BaseItemHolder itemHolder = (BaseItemHolder)holder;
      if (itemHolder == null) {
        return;
      }
      final T item = datas.get(position - getHeadersCount());
      if ((itemHolder.itemView instanceof RecyclerViewItem)) {
        ((RecyclerViewItem)itemHolder.itemView).update(item, position - getHeadersCount(), additionalData);
      }
      if (onItemClickListener != null) {
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            Tracker.onClick(v);
            onItemClickListener.onItemClick(itemHolder.itemView, position, item);
          }
        });
      }
      if (onItemLongClickListener != null) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
          public boolean onLongClick(View v)
          {
            onItemLongClickListener.onItemLongClick(itemHolder.itemView, position, item);
            // Returning false leaves the long press unconsumed.
            return false;
          }
        });
      }
    }
  }
  
  /**
   * Header views are looked up by position, footer views by position minus headers and data, and
   * data rows get a fresh view from getItemView with the data index.
   */
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder baseItemHolder;
    if (viewType == getHeaderViewType(curretPosition)) {
      baseItemHolder = new HeaderOrFooterHolder(mHeaderViewInfos.get(curretPosition));
    } else if (viewType == getFooterViewType(curretPosition)) {
      baseItemHolder = new HeaderOrFooterHolder(mFooterViewInfos.get(curretPosition - getListCount() - getHeadersCount()));
    } else {
      baseItemHolder = new BaseItemHolder(getItemView(curretPosition - getHeadersCount()));
    }
    if (isFill) {
      // Each row fills the RecyclerView in both directions.
      baseItemHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    return baseItemHolder;
  }
  
  public void setAdditionalData(Object additionalData)
  {
    this.additionalData = additionalData;
  }
  
  public void setItemMatchParent(boolean isFill)
  {
    this.isFill = isFill;
  }
  
  public void setOnItemClickListener(OnItemClickListener onItemClickListener)
  {
    this.onItemClickListener = onItemClickListener;
  }
  
  public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener)
  {
    this.onItemLongClickListener = onItemLongClickListener;
  }
  
  public static abstract interface OnItemClickListener<T>
  {
    public abstract void onItemClick(View view, int position, T item);
  }
  
  public static abstract interface OnItemLongClickListener
  {
    public abstract void onItemLongClick(View view, int position, Object item);
  }
  
  /**
   * Marks data rows; onBindViewHolder binds only holders of this type.
   */
  class BaseItemHolder
    extends RecyclerView.ViewHolder
  {
    public BaseItemHolder(View itemView)
    {
      super(itemView);
    }
  }
  
  /**
   * Wraps a header or footer view; it is never bound.
   */
  class HeaderOrFooterHolder
    extends RecyclerView.ViewHolder
  {
    public HeaderOrFooterHolder(View itemView)
    {
      super(itemView);
    }
  }
}
