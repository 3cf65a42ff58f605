/*
 * Binds the eight required child views of the dialog_backpack_gift_coupon_detail layout, rooted at
 * a ConstraintLayout, to public final fields. Inflating goes through inflate, which always ends by
 * calling bind on the new root; bind alone serves a hierarchy that already exists. bind looks the
 * ids up one after another and stops at the first one it cannot find, throwing with that id's
 * resource name, so a returned binding never holds a null view.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogBackpackGiftCouponDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout coins;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView expireAt;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offPrice;

  @NonNull
  public final TextView oriPrice;

  private DialogBackpackGiftCouponDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView icon, @NonNull LinearLayout coins,
      @NonNull LinearLayout content, @NonNull TextView expireAt, @NonNull TextView name,
      @NonNull TextView offPrice, @NonNull TextView oriPrice) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.coins = coins;
    this.content = content;
    this.expireAt = expireAt;
    this.name = name;
    this.offPrice = offPrice;
    this.oriPrice = oriPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent LayoutParams and is not attached.
   */
  @NonNull
  public static DialogBackpackGiftCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach; the root is added to parent by hand only when
   * attachToParent is true, and in that case parent must not be null.
   */
  @NonNull
  public static DialogBackpackGiftCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_backpack_gift_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackpackGiftCouponDetailBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups guard the return; any null triggers a break that skips it, and control
    // continues at the resource-name lookup below with id naming the view that was not found.
    missingId: {
      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_coins;
      LinearLayout coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_expire_at;
      TextView expireAt = ViewBindings.findChildViewById(rootView, id);
      if (expireAt == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_off_price;
      TextView offPrice = ViewBindings.findChildViewById(rootView, id);
      if (offPrice == null) {
        break missingId;
      }

      id = R.id.tv_ori_price;
      TextView oriPrice = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new DialogBackpackGiftCouponDetailBinding((ConstraintLayout) rootView, close, icon,
          coins, content, expireAt, name, offPrice, oriPrice);
    }
    // Example: if the first seven views are found but tv_ori_price is absent, id equals
    // R.id.tv_ori_price at this point and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
