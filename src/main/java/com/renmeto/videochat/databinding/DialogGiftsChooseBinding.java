/*
 * Builds a typed holder for the dialog_gifts_choose layout: a RelativeLayout root and five
 * children, one of them the app's own GiftsView. Both inflate overloads end in bind, which looks
 * up each child by id and stops at the first one that is absent. Otherwise it hands all five to
 * the private constructor, so every field of a returned instance is set.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.sendGift.view.GiftsView;
import com.renmeto.videochat.lite.R;

public final class DialogGiftsChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvSendGiftGems;

  @NonNull
  public final TextView tvSendGiftRecharge;

  @NonNull
  public final GiftsView viewGifts;

  private DialogGiftsChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llContent,
      @NonNull TextView tvSendGiftGems, @NonNull TextView tvSendGiftRecharge,
      @NonNull GiftsView viewGifts) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvSendGiftGems = tvSendGiftGems;
    this.tvSendGiftRecharge = tvSendGiftRecharge;
    this.viewGifts = viewGifts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftsChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftsChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the view is added to it is decided by
    // the flag below.
    View root = inflater.inflate(R.layout.dialog_gifts_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftsChooseBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run iv_close, ll_content, tv_send_gift_gems, tv_send_gift_recharge, then
      // view_gifts. If tv_send_gift_gems is absent, the first two have succeeded, id still holds
      // R.id.tv_send_gift_gems for the message, and the last two are never searched.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_send_gift_gems;
      TextView tvSendGiftGems = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGiftGems == null) {
        break missingId;
      }

      id = R.id.tv_send_gift_recharge;
      TextView tvSendGiftRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGiftRecharge == null) {
        break missingId;
      }

      id = R.id.view_gifts;
      // The found view is assigned straight to a GiftsView variable, so a view with this id but of
      // another class throws ClassCastException here instead of being reported as missing.
      GiftsView viewGifts = ViewBindings.findChildViewById(rootView, id);
      if (viewGifts == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different top view type fails at
      // this point.
      return new DialogGiftsChooseBinding((RelativeLayout) rootView, ivClose, llContent,
          tvSendGiftGems, tvSendGiftRecharge, viewGifts);
    }
    // Builds the message from the resource name of whichever id the loop stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
