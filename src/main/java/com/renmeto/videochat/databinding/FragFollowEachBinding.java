/*
 * Holds typed references to the four required children of the frag_follow_each layout under a
 * LinearLayout root: a SmartRefreshLayout, a RecyclerView, a LinearLayoutCompat and a TextView.
 * inflate builds the tree and passes it to bind, which finds each child by id in turn and returns
 * a binding only when all four exist, otherwise throwing with the name of the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragFollowEachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * llcEmptyView and tvEmptyTip are looked up separately, so each must carry its own id in the
   * layout.
   */
  @NonNull
  public final LinearLayoutCompat llcEmptyView;

  @NonNull
  public final TextView tvEmptyTip;

  private FragFollowEachBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayoutCompat llcEmptyView,
      @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.llcEmptyView = llcEmptyView;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFollowEachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFollowEachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment because the inflater would otherwise return parent rather than
    // the new root; attaching is done by addView after.
    View root = inflater.inflate(R.layout.frag_follow_each, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFollowEachBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the lookup that failed; with no
    // llc_empty_view present, refreshLayout and recyclerView are found, id equals
    // R.id.llc_empty_view, and the exception names it.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.llc_empty_view;
      LinearLayoutCompat llcEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llcEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      return new FragFollowEachBinding((LinearLayout) rootView, refreshLayout, recyclerView, llcEmptyView, tvEmptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
