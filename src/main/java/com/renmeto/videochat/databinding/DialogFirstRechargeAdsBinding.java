/*
 * Binds dialog_first_recharge_ads, a RelativeLayout root holding a LinearLayout, two images and
 * five text views. inflate creates the views and passes the root to bind. bind checks each
 * required child in a fixed order and stores the root itself as container. It then either returns
 * a binding whose fields are all set or throws, naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogFirstRechargeAdsBinding implements ViewBinding {
  /**
   * Same object as container; kept private and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  /**
   * Not a child: bind stores the root here, so changing container's properties changes the root
   * directly.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNowGem;

  @NonNull
  public final TextView tvTimesCount;

  @NonNull
  public final TextView tvTittle;

  /**
   * Private, reached only from bind once every lookup has succeeded, so all ten arguments are
   * non-null.
   */
  private DialogFirstRechargeAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clContent, @NonNull RelativeLayout container, @NonNull ImageView ivClose,
      @NonNull ImageView ivCoins, @NonNull TextView tvDes, @NonNull TextView tvMoney,
      @NonNull TextView tvNowGem, @NonNull TextView tvTimesCount, @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.container = container;
    this.ivClose = ivClose;
    this.ivCoins = ivCoins;
    this.tvDes = tvDes;
    this.tvMoney = tvMoney;
    this.tvNowGem = tvNowGem;
    this.tvTimesCount = tvTimesCount;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstRechargeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstRechargeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Attaching happens
    // through the addView below instead.
    View root = inflater.inflate(R.layout.dialog_first_recharge_ads, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstRechargeAdsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Each null result breaks out of this block with id set to the view that was missing. Only a
    // full pass reaches the return.
    missingId: {
      id = R.id.cl_content;
      // Looked up first, so a missing cl_content is the one reported even if later views are
      // missing too.
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView. A root of another type throws ClassCastException here, before the remaining
      // lookups.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.iv_close;
      // The generic lookup casts on assignment, so a non-ImageView under iv_close throws
      // ClassCastException rather than the missing-view error.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coins;
      ImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_now_gem;
      TextView tvNowGem = ViewBindings.findChildViewById(rootView, id);
      if (tvNowGem == null) {
        break missingId;
      }

      id = R.id.tv_times_count;
      TextView tvTimesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesCount == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new DialogFirstRechargeAdsBinding((RelativeLayout) rootView, clContent, container,
          ivClose, ivCoins, tvDes, tvMoney, tvNowGem, tvTimesCount, tvTittle);
    }
    // For example, if tv_money and tv_tittle are both absent, the break happens at tv_money and
    // only that id's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
