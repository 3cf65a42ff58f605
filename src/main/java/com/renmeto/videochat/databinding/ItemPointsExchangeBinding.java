/*
 * Binds one product row of a points exchange list: a FrameLayout root with a product icon, an
 * exchange button layout, and text views for points, coins, price and a tag. inflate creates the
 * row from item_points_exchange and passes it to bind. bind resolves the six children in order and
 * throws at the first missing id. The private constructor is reached only from bind, so a holder's
 * fields are never null.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemPointsExchangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivProductIcon;

  /**
   * A LinearLayout used as the button, found under ll_exchange_btn; its children are not bound
   * here.
   */
  @NonNull
  public final LinearLayout llExchangeBtn;

  @NonNull
  public final TextView tvExchangePoints;

  @NonNull
  public final TextView tvProductCoins;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvTag;

  private ItemPointsExchangeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivProductIcon, @NonNull LinearLayout llExchangeBtn,
      @NonNull TextView tvExchangePoints, @NonNull TextView tvProductCoins,
      @NonNull TextView tvProductPrice, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivProductIcon = ivProductIcon;
    this.llExchangeBtn = llExchangeBtn;
    this.tvExchangePoints = tvExchangePoints;
    this.tvProductCoins = tvProductCoins;
    this.tvProductPrice = tvProductPrice;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent supply layout params without attaching; attachToParent true then adds
    // the view once and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_points_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsExchangeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_product_icon;
      ImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      // The view under ll_exchange_btn must be a LinearLayout or a subclass, or this assignment
      // throws ClassCastException rather than the missing-view error.
      id = R.id.ll_exchange_btn;
      LinearLayout llExchangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (llExchangeBtn == null) {
        break missingId;
      }

      id = R.id.tv_exchange_points;
      TextView tvExchangePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangePoints == null) {
        break missingId;
      }

      id = R.id.tv_product_coins;
      TextView tvProductCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCoins == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike most of these rows, or this cast throws
      // ClassCastException.
      return new ItemPointsExchangeBinding((FrameLayout) rootView, ivProductIcon, llExchangeBtn,
          tvExchangePoints, tvProductCoins, tvProductPrice, tvTag);
    }
    // Lookups run icon, button, points, coins, price, tag; if tv_product_coins and tv_tag are both
    // missing, the message names tv_product_coins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
