/*
 * Binds dialog_first_recharge, whose FrameLayout root holds two parallel sets of views, one with
 * old-prefixed names and one without. It also holds a LayerViewGroup and two plain View elements.
 * inflate creates the views and hands the root to bind, which checks twenty-four children by id,
 * one after another. bind returns a binding only if every one is present, so the layout must
 * contain both sets at once. Otherwise it throws, naming the first missing id. The root is cast
 * only at the end and exposed through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.LayerViewGroup;
import com.renmeto.videochat.lite.R;

public final class DialogFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget class under view_bg is accepted.
   */
  @NonNull
  public final View bgView;

  /**
   * Field names here do not all match their ids: buyNowLayout comes from ll_buy_now, descText from
   * tv_desc, moneyText from tv_money, and timeLayout from ly_time.
   */
  @NonNull
  public final LinearLayout buyNowLayout;

  /**
   * Declared as LinearLayout. The lookup's cast follows this type, so the view under cl_product
   * must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout clProduct;

  /**
   * Unlike clProduct, this one is a ConstraintLayout, and its lookup casts accordingly.
   */
  @NonNull
  public final ConstraintLayout clOldProduct;

  @NonNull
  public final View cutOffView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView ivBgNew;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOldClose;

  @NonNull
  public final LinearLayout llOldContent;

  /**
   * LayerViewGroup is a custom view class. The lookup casts to it, so the element under lvg_pc
   * must be that class or a subclass.
   */
  @NonNull
  public final LayerViewGroup lvgPc;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView nowGemText;

  /**
   * Found under tv_old_buyNow, the one id in this set written with an uppercase letter.
   */
  @NonNull
  public final TextView oldBuyNowText;

  @NonNull
  public final TextView oldCountText;

  @NonNull
  public final TextView oldDescText;

  @NonNull
  public final TextView oldMoneyText;

  @NonNull
  public final TextView oldNowGemText;

  @NonNull
  public final TextView oldOriginalPriceText;

  @NonNull
  public final TextView oldTitleText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timesCountText;

  @NonNull
  public final TextView titleText;

  /**
   * Private and called only from bind after all twenty-four lookups succeed, so every field is
   * non-null.
   */
  private DialogFirstRechargeBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull LinearLayout buyNowLayout, @NonNull LinearLayout clProduct,
      @NonNull ConstraintLayout clOldProduct, @NonNull View cutOffView, @NonNull TextView descText,
      @NonNull ImageView ivBgNew, @NonNull ImageView ivClose, @NonNull ImageView ivOldClose,
      @NonNull LinearLayout llOldContent, @NonNull LayerViewGroup lvgPc,
      @NonNull TextView moneyText, @NonNull TextView nowGemText, @NonNull TextView oldBuyNowText,
      @NonNull TextView oldCountText, @NonNull TextView oldDescText, @NonNull TextView oldMoneyText,
      @NonNull TextView oldNowGemText, @NonNull TextView oldOriginalPriceText,
      @NonNull TextView oldTitleText, @NonNull TextView originalPriceText,
      @NonNull LinearLayout timeLayout, @NonNull TextView timesCountText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.buyNowLayout = buyNowLayout;
    this.clProduct = clProduct;
    this.clOldProduct = clOldProduct;
    this.cutOffView = cutOffView;
    this.descText = descText;
    this.ivBgNew = ivBgNew;
    this.ivClose = ivClose;
    this.ivOldClose = ivOldClose;
    this.llOldContent = llOldContent;
    this.lvgPc = lvgPc;
    this.moneyText = moneyText;
    this.nowGemText = nowGemText;
    this.oldBuyNowText = oldBuyNowText;
    this.oldCountText = oldCountText;
    this.oldDescText = oldDescText;
    this.oldMoneyText = oldMoneyText;
    this.oldNowGemText = oldNowGemText;
    this.oldOriginalPriceText = oldOriginalPriceText;
    this.oldTitleText = oldTitleText;
    this.originalPriceText = originalPriceText;
    this.timeLayout = timeLayout;
    this.timesCountText = timesCountText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent.
    // Passing parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.dialog_first_recharge, parent, false);
    if (attachToParent) {
      // addView is called on parent without a null check, so attachToParent true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstRechargeBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // A labeled block: each failed lookup breaks out with id naming the view, and only a full pass
    // reaches the return.
    missingId: {
      // Checks go in order of id name, so when several views are missing the error names the first
      // such id in that order.
      id = R.id.cl_old_product;
      ConstraintLayout clOldProduct = ViewBindings.findChildViewById(rootView, id);
      if (clOldProduct == null) {
        break missingId;
      }

      id = R.id.cl_product;
      LinearLayout clProduct = ViewBindings.findChildViewById(rootView, id);
      if (clProduct == null) {
        break missingId;
      }

      id = R.id.iv_bg_new;
      ImageView ivBgNew = ViewBindings.findChildViewById(rootView, id);
      if (ivBgNew == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_old_close;
      ImageView ivOldClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOldClose == null) {
        break missingId;
      }

      id = R.id.ll_buy_now;
      LinearLayout buyNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyNowLayout == null) {
        break missingId;
      }

      id = R.id.ll_old_content;
      LinearLayout llOldContent = ViewBindings.findChildViewById(rootView, id);
      if (llOldContent == null) {
        break missingId;
      }

      id = R.id.lvg_pc;
      // The generic lookup casts on assignment. A view of another class here throws
      // ClassCastException, not the missing-view error.
      LayerViewGroup lvgPc = ViewBindings.findChildViewById(rootView, id);
      if (lvgPc == null) {
        break missingId;
      }

      id = R.id.ly_time;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tv_now_gem;
      TextView nowGemText = ViewBindings.findChildViewById(rootView, id);
      if (nowGemText == null) {
        break missingId;
      }

      id = R.id.tv_old_buyNow;
      TextView oldBuyNowText = ViewBindings.findChildViewById(rootView, id);
      if (oldBuyNowText == null) {
        break missingId;
      }

      id = R.id.tv_old_count;
      TextView oldCountText = ViewBindings.findChildViewById(rootView, id);
      if (oldCountText == null) {
        break missingId;
      }

      id = R.id.tv_old_des;
      TextView oldDescText = ViewBindings.findChildViewById(rootView, id);
      if (oldDescText == null) {
        break missingId;
      }

      id = R.id.tv_old_money;
      TextView oldMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (oldMoneyText == null) {
        break missingId;
      }

      id = R.id.tv_old_now_gem;
      TextView oldNowGemText = ViewBindings.findChildViewById(rootView, id);
      if (oldNowGemText == null) {
        break missingId;
      }

      id = R.id.tv_old_original_price;
      TextView oldOriginalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldOriginalPriceText == null) {
        break missingId;
      }

      id = R.id.tv_old_title;
      TextView oldTitleText = ViewBindings.findChildViewById(rootView, id);
      if (oldTitleText == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.tv_times_count;
      TextView timesCountText = ViewBindings.findChildViewById(rootView, id);
      if (timesCountText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Plain View, so no cast can fail at this lookup; only absence is checked.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.view_cut_off;
      View cutOffView = ViewBindings.findChildViewById(rootView, id);
      if (cutOffView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all children are found. A root of the wrong type
      // that is also missing a child reports the missing id instead.
      return new DialogFirstRechargeBinding((FrameLayout) rootView, bgView, buyNowLayout, clProduct,
          clOldProduct, cutOffView, descText, ivBgNew, ivClose, ivOldClose, llOldContent, lvgPc,
          moneyText, nowGemText, oldBuyNowText, oldCountText, oldDescText, oldMoneyText, oldNowGemText,
          oldOriginalPriceText, oldTitleText, originalPriceText, timeLayout, timesCountText,
          titleText);
    }
    // Example: if both tv_old_title and view_bg are absent, the break happens at tv_old_title and
    // the message names only that one, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
