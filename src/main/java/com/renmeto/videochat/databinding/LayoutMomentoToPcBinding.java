/*
 * Holds typed references to the views of the layout_momento_to_pc layout so callers avoid repeated
 * id lookups. Either inflate overload creates the view tree and passes its root to bind. bind
 * looks up fifteen child views in a fixed order and builds the binding only if each one is
 * present. The first absent view stops the search and becomes a NullPointerException naming its
 * resource id. Once built, the binding's final fields point into the same view tree that getRoot
 * returns.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class LayoutMomentoToPcBinding implements ViewBinding {
  /**
   * The root itself, kept private and exposed through getRoot; bind casts the view it receives to
   * ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRecharge;

  @NonNull
  public final FrameLayout flFreeCall;

  @NonNull
  public final ImageView ivCoinsIcon;

  @NonNull
  public final ImageFilterView ivTalentAvatar;

  @NonNull
  public final ImageView ivTalentPic;

  @NonNull
  public final LinearLayout llToBuy;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvCoinsCount;

  @NonNull
  public final TextView tvCoinsPrice;

  @NonNull
  public final TextView tvCoinsTimes;

  @NonNull
  public final TextView tvCoinsTips;

  @NonNull
  public final TextView tvFreeCall;

  @NonNull
  public final TextView tvNameAndAge;

  /**
   * Holds the view whose layout id is tv_private_call_fee; the field name and the id differ, so
   * searching the layout for one name will not turn up the other.
   */
  @NonNull
  public final TextView tvSelveRenFee;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each field is set once
   * to a non-null view from one tree.
   */
  private LayoutMomentoToPcBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRecharge,
      @NonNull FrameLayout flFreeCall, @NonNull ImageView ivCoinsIcon, @NonNull ImageFilterView ivTalentAvatar,
      @NonNull ImageView ivTalentPic, @NonNull LinearLayout llToBuy, @NonNull TextView tvCancelBtn, @NonNull TextView tvCoinsCount,
      @NonNull TextView tvCoinsPrice, @NonNull TextView tvCoinsTimes, @NonNull TextView tvCoinsTips, @NonNull TextView tvFreeCall,
      @NonNull TextView tvNameAndAge, @NonNull TextView tvSelveRenFee, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRecharge = clRecharge;
    this.flFreeCall = flFreeCall;
    this.ivCoinsIcon = ivCoinsIcon;
    this.ivTalentAvatar = ivTalentAvatar;
    this.ivTalentPic = ivTalentPic;
    this.llToBuy = llToBuy;
    this.tvCancelBtn = tvCancelBtn;
    this.tvCoinsCount = tvCoinsCount;
    this.tvCoinsPrice = tvCoinsPrice;
    this.tvCoinsTimes = tvCoinsTimes;
    this.tvCoinsTips = tvCoinsTips;
    this.tvFreeCall = tvFreeCall;
    this.tvNameAndAge = tvNameAndAge;
    this.tvSelveRenFee = tvSelveRenFee;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root view that bind was given, now typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static LayoutMomentoToPcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentoToPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: with true the inflater would return the parent instead of the new root,
    // and bind would then search for the ids under the wrong view.
    View root = inflater.inflate(R.layout.layout_momento_to_pc, parent, false);
    // Attaching by hand keeps the returned binding wrapped around the inflated root; a caller
    // asking to attach has to supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated; the root has to be a ConstraintLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static LayoutMomentoToPcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block gives all fifteen checks one shared error path below instead of a throw
    // after each lookup.
    missingId: {
      id = R.id.cl_recharge;
      // findChildViewById searches the root's descendants but not the root itself, and yields null
      // when no view has the id.
      ConstraintLayout clRecharge = ViewBindings.findChildViewById(rootView, id);
      if (clRecharge == null) {
        break missingId;
      }

      id = R.id.fl_free_call;
      FrameLayout flFreeCall = ViewBindings.findChildViewById(rootView, id);
      if (flFreeCall == null) {
        break missingId;
      }

      id = R.id.iv_coins_icon;
      ImageView ivCoinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsIcon == null) {
        break missingId;
      }

      id = R.id.iv_talent_avatar;
      ImageFilterView ivTalentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTalentAvatar == null) {
        break missingId;
      }

      id = R.id.iv_talent_pic;
      ImageView ivTalentPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTalentPic == null) {
        break missingId;
      }

      id = R.id.ll_to_buy;
      LinearLayout llToBuy = ViewBindings.findChildViewById(rootView, id);
      if (llToBuy == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_coins_count;
      TextView tvCoinsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsCount == null) {
        break missingId;
      }

      id = R.id.tv_coins_price;
      TextView tvCoinsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsPrice == null) {
        break missingId;
      }

      id = R.id.tv_coins_times;
      TextView tvCoinsTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsTimes == null) {
        break missingId;
      }

      id = R.id.tv_coins_tips;
      TextView tvCoinsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsTips == null) {
        break missingId;
      }

      id = R.id.tv_free_call;
      TextView tvFreeCall = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCall == null) {
        break missingId;
      }

      id = R.id.tv_name_and_age;
      TextView tvNameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndAge == null) {
        break missingId;
      }

      // The id searched here is tv_private_call_fee, while the local and the field are named
      // tvSelveRenFee.
      id = R.id.tv_private_call_fee;
      TextView tvSelveRenFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSelveRenFee == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views.
      return new LayoutMomentoToPcBinding((ConstraintLayout) rootView, clRecharge, flFreeCall,
          ivCoinsIcon, ivTalentAvatar, ivTalentPic, llToBuy, tvCancelBtn, tvCoinsCount, tvCoinsPrice,
          tvCoinsTimes, tvCoinsTips, tvFreeCall, tvNameAndAge, tvSelveRenFee, tvTitle);
    }
    // Example: if iv_talent_pic is absent, the first four checks pass, id is left as
    // R.id.iv_talent_pic, and the message ends with its full resource name in
    // package:id/iv_talent_pic form; the views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
