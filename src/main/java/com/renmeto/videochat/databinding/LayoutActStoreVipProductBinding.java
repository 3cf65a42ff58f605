/*
 * Binds a VIP product card whose root is a ConstraintLayout. It gives typed access to an inner
 * product container, a tag background, a price row and six texts for coins, struck and real
 * prices, description, discount and package. bind resolves each child by id in a fixed order and
 * casts the root partway through. It either returns a binding with every field set or throws for
 * the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

/**
 * Fields are final and set only through the private constructor that bind calls, so a returned
 * instance never holds a null view.
 */
public final class LayoutActStoreVipProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested container found by its own id, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout clVipProduct;

  /**
   * The same object as the private root, reachable publicly.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  @NonNull
  public final ImageView ivVipTagBg;

  @NonNull
  public final LinearLayout llVipPrice;

  @NonNull
  public final TextView tvVipCoins;

  @NonNull
  public final TextView tvVipDeletePrice;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipOff;

  @NonNull
  public final TextView tvVipPackage;

  @NonNull
  public final TextView tvVipRealPrice;

  private LayoutActStoreVipProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVipProduct, @NonNull ConstraintLayout rootView1,
      @NonNull ImageView ivVipTagBg, @NonNull LinearLayout llVipPrice, @NonNull TextView tvVipCoins,
      @NonNull TextView tvVipDeletePrice, @NonNull TextView tvVipDesc, @NonNull TextView tvVipOff,
      @NonNull TextView tvVipPackage, @NonNull TextView tvVipRealPrice) {
    this.rootView = rootView;
    this.clVipProduct = clVipProduct;
    this.rootView1 = rootView1;
    this.ivVipTagBg = ivVipTagBg;
    this.llVipPrice = llVipPrice;
    this.tvVipCoins = tvVipCoins;
    this.tvVipDeletePrice = tvVipDeletePrice;
    this.tvVipDesc = tvVipDesc;
    this.tvVipOff = tvVipOff;
    this.tvVipPackage = tvVipPackage;
    this.tvVipRealPrice = tvVipRealPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActStoreVipProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_vip_product;
      ConstraintLayout clVipProduct = ViewBindings.findChildViewById(rootView, id);
      if (clVipProduct == null) {
        break missingId;
      }

      // The cast comes after cl_vip_product is found but before the remaining lookups. With the
      // wrong root type, a ClassCastException here wins over a later missing-id error, while a
      // missing cl_vip_product still yields the NullPointerException.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.iv_vip_tag_bg;
      ImageView ivVipTagBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTagBg == null) {
        break missingId;
      }

      id = R.id.ll_vip_price;
      LinearLayout llVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (llVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_coins;
      TextView tvVipCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCoins == null) {
        break missingId;
      }

      id = R.id.tv_vip_delete_price;
      TextView tvVipDeletePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDeletePrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_off;
      TextView tvVipOff = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOff == null) {
        break missingId;
      }

      id = R.id.tv_vip_package;
      TextView tvVipPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPackage == null) {
        break missingId;
      }

      id = R.id.tv_vip_real_price;
      TextView tvVipRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRealPrice == null) {
        break missingId;
      }

      return new LayoutActStoreVipProductBinding((ConstraintLayout) rootView, clVipProduct,
          rootView1, ivVipTagBg, llVipPrice, tvVipCoins, tvVipDeletePrice, tvVipDesc, tvVipOff,
          tvVipPackage, tvVipRealPrice);
    }
    // Turns the failing numeric id back into its full resource name, in package:type/entry form,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
