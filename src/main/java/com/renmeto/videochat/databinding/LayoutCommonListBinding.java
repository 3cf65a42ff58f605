/*
 * Holds typed references to the views of layout_common_list: a ConstraintLayout root, the
 * emptyView LinearLayout, the tvEmptyDes TextView, a SmartRefreshLayout and a RecyclerView. Both
 * inflate overloads build the view tree and hand its root to bind. bind finds each required child
 * by id, then either returns a binding holding all of them or throws naming the first id it could
 * not find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutCommonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEmptyDes;

  private LayoutCommonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvEmptyDes) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvEmptyDes = tvEmptyDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root rather than the
    // parent; attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.layout_common_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_Layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_des;
      TextView tvEmptyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      return new LayoutCommonListBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          refreshLayout, tvEmptyDes);
    }
    // id still holds the id tried last, which is the one that failed. For example, a missing
    // RecyclerView leaves R.id.recyclerView here, and the message names that resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
