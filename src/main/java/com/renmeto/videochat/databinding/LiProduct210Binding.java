/*
 * Gives typed access to six child views of a product item whose root is a FrameLayout. The inflate
 * method creates the hierarchy, attaches it to a parent if asked, and then delegates to bind. bind
 * resolves each child id in order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

/**
 * A view binding class for the layout resource {@code layout/li_product_2_1_0.xml}.
 */
public final class LiProduct210Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flProductBg;

  @NonNull
  public final ImageView ivProductImg;

  @NonNull
  public final TextView tvGemCount;

  @NonNull
  public final TextView tvItemLabel;

  @NonNull
  public final TextView tvPriceOff;

  @NonNull
  public final AppCompatTextView tvSalePrice;

  /**
   * Only bind calls this constructor, after all six lookups succeed, so every stored reference is
   * non-null.
   */
  private LiProduct210Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flProductBg,
      @NonNull ImageView ivProductImg, @NonNull TextView tvGemCount, @NonNull TextView tvItemLabel,
      @NonNull TextView tvPriceOff, @NonNull AppCompatTextView tvSalePrice) {
    this.rootView = rootView;
    this.flProductBg = flProductBg;
    this.ivProductImg = ivProductImg;
    this.tvGemCount = tvGemCount;
    this.tvItemLabel = tvItemLabel;
    this.tvPriceOff = tvPriceOff;
    this.tvSalePrice = tvSalePrice;
  }

  /**
   * Returns the FrameLayout that bind received as its root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiProduct210Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root, which bind later casts to FrameLayout;
    // inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.li_product_2_1_0, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the six ids is searched under the root's children in the listed order. The first miss
   * breaks out with id still set: a missing tv_price_off, for example, means tv_salePrice is never
   * searched and the exception names tv_price_off.
   */
  @NonNull
  public static LiProduct210Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.fl_productBg;
      FrameLayout flProductBg = ViewBindings.findChildViewById(rootView, id);
      if (flProductBg == null) {
        break missingId;
      }

      id = R.id.iv_productImg;
      ImageView ivProductImg = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg == null) {
        break missingId;
      }

      id = R.id.tv_gem_count;
      TextView tvGemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemCount == null) {
        break missingId;
      }

      id = R.id.tv_itemLabel;
      TextView tvItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLabel == null) {
        break missingId;
      }

      id = R.id.tv_price_off;
      TextView tvPriceOff = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOff == null) {
        break missingId;
      }

      id = R.id.tv_salePrice;
      AppCompatTextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all six children are found, and it throws
      // ClassCastException if bind was given a root of another type.
      return new LiProduct210Binding((FrameLayout) rootView, flProductBg, ivProductImg, tvGemCount,
          tvItemLabel, tvPriceOff, tvSalePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
