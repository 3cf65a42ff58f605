/*
 * Wraps the inflated swipe-and-water filter dialog layout and exposes its container, title, list
 * and button views as final fields. inflate builds the tree and hands the root to bind, which
 * finds five children by id and takes the sixth reference, dialogRoot, from the root itself. If a
 * lookup fails, bind throws, naming that id. Otherwise it returns the holder, with rootView and
 * dialogRoot pointing to the same ConstraintLayout.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogSwipeAndWaterFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogBgLy;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final TextView rlTitle;

  @NonNull
  public final RecyclerView rvSwipeFilter;

  @NonNull
  public final TextView tvSwipeFilterOk;

  private DialogSwipeAndWaterFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogBgLy, @NonNull TextView ivClose,
      @NonNull ConstraintLayout dialogRoot, @NonNull TextView rlTitle,
      @NonNull RecyclerView rvSwipeFilter, @NonNull TextView tvSwipeFilterOk) {
    this.rootView = rootView;
    this.dialogBgLy = dialogBgLy;
    this.ivClose = ivClose;
    this.dialogRoot = dialogRoot;
    this.rlTitle = rlTitle;
    this.rvSwipeFilter = rvSwipeFilter;
    this.tvSwipeFilterOk = tvSwipeFilterOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwipeAndWaterFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwipeAndWaterFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_swipe_and_water_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwipeAndWaterFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // As at every step, id is written before the search, so a break leaves it naming the absent
      // view.
      id = com.renmeto.videochat.lite.R.id.dialog_bg_ly;
      ConstraintLayout dialogBgLy = ViewBindings.findChildViewById(rootView, id);
      if (dialogBgLy == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.iv_close;
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // dialogRoot comes from a cast of the root instead of a lookup, so it can never take the
      // missing path. The cast runs before the rl_title lookup, so a root of another type throws
      // ClassCastException even if later views are also missing.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = com.renmeto.videochat.lite.R.id.rl_title;
      TextView rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.rv_swipe_filter;
      RecyclerView rvSwipeFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvSwipeFilter == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_swipe_filter_ok;
      TextView tvSwipeFilterOk = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeFilterOk == null) {
        break missingId;
      }

      return new DialogSwipeAndWaterFilterBinding((ConstraintLayout) rootView, dialogBgLy, ivClose,
          dialogRoot, rlTitle, rvSwipeFilter, tvSwipeFilterOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
