/*
 * Binds activity_history, a LinearLayout root containing a default image, a RecyclerView, a
 * LoadingView and a SmartRefreshLayout. inflate builds the layout and passes it to bind, which
 * resolves all four children by id in a fixed order and only then builds the binding. If one is
 * missing, bind aborts with a NullPointerException naming it. The binding holds final references
 * and does no work of its own.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.widget.circleloadingview.LoadingView;
import com.renmeto.videochat.lite.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView defaultImage,
      @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the parent's layout params apply while the flag
    // alone decides attachment. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      // Order matters for the error. If iv_default and pb_loading are both absent, the search
      // stops at iv_default and pb_loading is never looked up.
      id = R.id.iv_default;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Like the other lookups, this searches all descendants of rootView, not only its direct
      // children.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((LinearLayout) rootView, defaultImage, recyclerView,
          loadingView, refreshLayout);
    }
    // Names the failed id in full resource form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
