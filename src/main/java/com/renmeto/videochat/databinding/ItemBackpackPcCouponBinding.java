/*
 * Binds the item_backpack_pc_coupon layout, which is a RoundRatioLayout root with a helper icon, a
 * top ConstraintLayout and TextViews for name, action, discount, duration and expiration. inflate
 * inflates the layout unattached and passes its root to bind. bind resolves all seven children by
 * id before building the binding. Callers then read them through the public fields.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

public final class ItemBackpackPcCouponBinding implements ViewBinding {
  @NonNull
  private final RoundRatioLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final ImageView helperIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout topLayout;

  private ItemBackpackPcCouponBinding(@NonNull RoundRatioLayout rootView,
      @NonNull TextView action, @NonNull TextView discount, @NonNull TextView duration,
      @NonNull TextView expiration, @NonNull ImageView helperIcon, @NonNull TextView name,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.action = action;
    this.discount = discount;
    this.duration = duration;
    this.expiration = expiration;
    this.helperIcon = helperIcon;
    this.name = name;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RoundRatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackpackPcCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout params. A true attachToParent
    // then calls addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_backpack_pc_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackpackPcCouponBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups go iv_helper, ll_top_layout, tv_action, tv_discount, tv_duration, tv_expiration,
    // tv_name, and the first null one ends the block with id pointing at it. If tv_duration is the
    // only absent view, the message names tv_duration and the two later ids are never looked up.
    missingId: {
      id = R.id.iv_helper;
      ImageView helperIcon = ViewBindings.findChildViewById(rootView, id);
      if (helperIcon == null) {
        break missingId;
      }

      id = R.id.ll_top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The helperIcon field is filled from the iv_helper id. The root is cast to
      // RoundRatioLayout, which throws ClassCastException for any other root type.
      return new ItemBackpackPcCouponBinding((RoundRatioLayout) rootView, action, discount,
          duration, expiration, helperIcon, name, topLayout);
    }
    // The message is built only on failure, from the id left by the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
