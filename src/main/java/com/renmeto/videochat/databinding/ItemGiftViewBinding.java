/*
 * Binds one gift tile inside a ConstraintLayout: an icon, a title, a price row with a gem icon and
 * price text, an original-price block, and image and text labels. inflate creates the tile from
 * item_gift_view and passes it to bind. bind resolves the ten children in a fixed order and gives
 * up at the first missing id. The private constructor is reached only from bind, so every field of
 * a holder refers to a view that was found.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemGiftViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout, distinct from the root, found by the id cl_ori_price.
   */
  @NonNull
  public final ConstraintLayout clOriPrice;

  @NonNull
  public final ImageView ivGiftIcon;

  @NonNull
  public final ImageView ivGiftPriceIcon;

  @NonNull
  public final ImageView ivImgLable;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * A second LinearLayout next to llPrice, found by its own id ll_price_layout.
   */
  @NonNull
  public final LinearLayout llPriceLayout;

  @NonNull
  public final TextView tvGiftGemPrice;

  @NonNull
  public final TextView tvGiftTitle;

  /**
   * Declared as AppCompatTextView, so the view under tv_ori_price must be that class or a
   * subclass, unlike the plain TextView fields.
   */
  @NonNull
  public final AppCompatTextView tvOriPrice;

  @NonNull
  public final TextView tvTextLable;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private ItemGiftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOriPrice, @NonNull ImageView ivGiftIcon,
      @NonNull ImageView ivGiftPriceIcon, @NonNull ImageView ivImgLable,
      @NonNull LinearLayout llPrice, @NonNull LinearLayout llPriceLayout,
      @NonNull TextView tvGiftGemPrice, @NonNull TextView tvGiftTitle,
      @NonNull AppCompatTextView tvOriPrice, @NonNull TextView tvTextLable) {
    this.rootView = rootView;
    this.clOriPrice = clOriPrice;
    this.ivGiftIcon = ivGiftIcon;
    this.ivGiftPriceIcon = ivGiftPriceIcon;
    this.ivImgLable = ivImgLable;
    this.llPrice = llPrice;
    this.llPriceLayout = llPriceLayout;
    this.tvGiftGemPrice = tvGiftGemPrice;
    this.tvGiftTitle = tvGiftTitle;
    this.tvOriPrice = tvOriPrice;
    this.tvTextLable = tvTextLable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent's layout params while leaving the view detached until the optional
    // addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step overwrites id before its lookup, so when a lookup fails, id names that view for
    // the error path after the block.
    missingId: {
      id = R.id.cl_ori_price;
      ConstraintLayout clOriPrice = ViewBindings.findChildViewById(rootView, id);
      if (clOriPrice == null) {
        break missingId;
      }

      id = R.id.iv_gift_icon;
      ImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.iv_gift_price_icon;
      ImageView ivGiftPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_img_lable;
      ImageView ivImgLable = ViewBindings.findChildViewById(rootView, id);
      if (ivImgLable == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_price_layout;
      LinearLayout llPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPriceLayout == null) {
        break missingId;
      }

      id = R.id.tv_gift_gem_price;
      TextView tvGiftGemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftGemPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_ori_price;
      // A view of a plain TextView type under tv_ori_price would throw ClassCastException here,
      // not the missing-view error.
      AppCompatTextView tvOriPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriPrice == null) {
        break missingId;
      }

      id = R.id.tv_text_lable;
      TextView tvTextLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLable == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ItemGiftViewBinding((ConstraintLayout) rootView, clOriPrice, ivGiftIcon,
          ivGiftPriceIcon, ivImgLable, llPrice, llPriceLayout, tvGiftGemPrice, tvGiftTitle,
          tvOriPrice, tvTextLable);
    }
    // Order decides the message: if both ll_price and tv_gift_title are missing, only ll_price is
    // reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
