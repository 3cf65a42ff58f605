/*
 * Gives typed access to a product option layout with a FrameLayout root: one LinearLayout
 * container and five text views. inflate inflates the layout unattached, optionally adds it to
 * parent, and then delegates to bind. bind looks up the six children in a fixed sequence and
 * constructs the binding only when all are present; a missing child ends the sequence with a
 * NullPointerException naming its ID.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemStoreProductChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A descendant LinearLayout, not the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final LinearLayout vipProduct;

  @NonNull
  public final TextView vipDay;

  @NonNull
  public final TextView vipDiscount;

  @NonNull
  public final TextView vipPrice;

  @NonNull
  public final TextView vipTimes;

  @NonNull
  public final TextView vipUnit;

  private ItemStoreProductChooseLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vipProduct, @NonNull TextView vipDay, @NonNull TextView vipDiscount,
      @NonNull TextView vipPrice, @NonNull TextView vipTimes, @NonNull TextView vipUnit) {
    this.rootView = rootView;
    this.vipProduct = vipProduct;
    this.vipDay = vipDay;
    this.vipDiscount = vipDiscount;
    this.vipPrice = vipPrice;
    this.vipTimes = vipTimes;
    this.vipUnit = vipUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreProductChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. With attachToParent false, parent may
    // be null and only affects LayoutParams.
    View root = inflater.inflate(R.layout.item_store_product_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreProductChooseLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // Checks go ll_vip_product, tv_vip_day, tv_vip_discount, tv_vip_price, tv_vip_times,
    // tv_vip_unit. For example, if tv_vip_price and tv_vip_unit are both missing, the break
    // happens at tv_vip_price and only that ID is reported.
    missingId: {
      id = R.id.ll_vip_product;
      LinearLayout vipProduct = ViewBindings.findChildViewById(rootView, id);
      if (vipProduct == null) {
        break missingId;
      }

      id = R.id.tv_vip_day;
      TextView vipDay = ViewBindings.findChildViewById(rootView, id);
      if (vipDay == null) {
        break missingId;
      }

      id = R.id.tv_vip_discount;
      TextView vipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscount == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_times;
      TextView vipTimes = ViewBindings.findChildViewById(rootView, id);
      if (vipTimes == null) {
        break missingId;
      }

      id = R.id.tv_vip_unit;
      TextView vipUnit = ViewBindings.findChildViewById(rootView, id);
      if (vipUnit == null) {
        break missingId;
      }

      // A layout whose root is not a FrameLayout throws a ClassCastException here.
      return new ItemStoreProductChooseLayoutBinding((FrameLayout) rootView, vipProduct, vipDay,
          vipDiscount, vipPrice, vipTimes, vipUnit);
    }
    // The message carries the full resource name of the ID held in id at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
