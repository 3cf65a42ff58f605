/*
 * Binds the notification center screen's layout to typed fields, so callers reach its back and
 * title images, containers, empty-state block, loading view, list and text views without repeated
 * lookups. Callers either inflate the layout through one of the inflate methods, which always end
 * in bind, or pass an already inflated view straight to bind. bind resolves every child by id in a
 * fixed order and stops with a NullPointerException naming the first id it cannot find. Only when
 * all nine are present does it build the immutable holder, whose root is the view that was passed
 * in.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.widget.circleloadingview.LoadingView;
import com.renmeto.videochat.lite.R;

public final class ActivityNotificationCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNotificationCenterNoContent;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LoadingView pbLoading;

  @NonNull
  public final RecyclerView recycleNotificationCenter;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, after every child has been found; no argument can be
   * null at that point.
   */
  private ActivityNotificationCenterBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivBack, @NonNull ImageView ivTitle, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llNotificationCenterNoContent, @NonNull RelativeLayout llTitle,
      @NonNull LoadingView pbLoading, @NonNull RecyclerView recycleNotificationCenter,
      @NonNull TextView tvContact, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivTitle = ivTitle;
    this.llContainer = llContainer;
    this.llNotificationCenterNoContent = llNotificationCenterNoContent;
    this.llTitle = llTitle;
    this.pbLoading = pbLoading;
    this.recycleNotificationCenter = recycleNotificationCenter;
    this.tvContact = tvContact;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. Passing parent still lets the inflater build layout
    // params suited to it, and attaching is done by hand below so bind sees the same root either
    // way.
    View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found. The
    // checks run in order, so when several views are missing only the first is reported: with
    // iv_back present and iv_title absent, the message names iv_title.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_notification_center_no_content;
      LinearLayout llNotificationCenterNoContent = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationCenterNoContent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      LoadingView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.recycle_notification_center;
      RecyclerView recycleNotificationCenter = ViewBindings.findChildViewById(rootView, id);
      if (recycleNotificationCenter == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityNotificationCenterBinding((RelativeLayout) rootView, ivBack, ivTitle,
          llContainer, llNotificationCenterNoContent, llTitle, pbLoading, recycleNotificationCenter,
          tvContact, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
