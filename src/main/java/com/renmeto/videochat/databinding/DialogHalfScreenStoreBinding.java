/*
 * Gives typed access to the dialog_half_screen_store layout through a ConstraintLayout root and
 * twenty-one public view fields, several of them app widget classes and CircleImageView. As in the
 * other bindings, inflate delegates to bind. bind finds the children one id at a time, bails out
 * on the first absent one, and runs the private constructor only once all are present. One field,
 * lyContainer, is not looked up as a child but is the root itself, so lyContainer and getRoot()
 * return the same object.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.rvc.widget.CountdownWidget;
import com.renmeto.videochat.app.mvp.sendGift.view.GiftLineIndicatorView;
import com.renmeto.videochat.app.widget.PageRecyclerView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogHalfScreenStoreBinding implements ViewBinding {
  /**
   * Holds the same object as lyContainer; bind passes the one root view into both constructor
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintCountDown;

  @NonNull
  public final ConstraintLayout constraintStore;

  @NonNull
  public final CountdownWidget countdownWidgetRoom;

  @NonNull
  public final GiftLineIndicatorView indicator;

  @NonNull
  public final CircleImageView ivAvatar1;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  @NonNull
  public final CircleImageView ivPcAvatar;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Not looked up by id: bind fills it with the root view, so changes made through it, such as
   * padding or visibility, apply to the whole layout.
   */
  @NonNull
  public final ConstraintLayout lyContainer;

  @NonNull
  public final ConstraintLayout lyRetentionTips;

  @NonNull
  public final ProgressBar pbProductLoading;

  @NonNull
  public final RelativeLayout rlRecharge;

  @NonNull
  public final PageRecyclerView rvStoreProduct;

  @NonNull
  public final AppCompatTextView tvGoBuy;

  @NonNull
  public final AppCompatTextView tvMineCoins;

  @NonNull
  public final TextView tvPcRetentionHint;

  @NonNull
  public final TextView tvRetentionTipsHint;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimesTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Receives the root twice, as rootView and as lyContainer, and stores both without checking that
   * they are the same view.
   */
  private DialogHalfScreenStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintCountDown, @NonNull ConstraintLayout constraintStore,
      @NonNull CountdownWidget countdownWidgetRoom, @NonNull GiftLineIndicatorView indicator,
      @NonNull CircleImageView ivAvatar1, @NonNull CircleImageView ivAvatar2,
      @NonNull CircleImageView ivAvatar3, @NonNull CircleImageView ivPcAvatar,
      @NonNull LinearLayout llEmpty, @NonNull ConstraintLayout lyContainer,
      @NonNull ConstraintLayout lyRetentionTips, @NonNull ProgressBar pbProductLoading,
      @NonNull RelativeLayout rlRecharge, @NonNull PageRecyclerView rvStoreProduct,
      @NonNull AppCompatTextView tvGoBuy, @NonNull AppCompatTextView tvMineCoins,
      @NonNull TextView tvPcRetentionHint, @NonNull TextView tvRetentionTipsHint,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTimesTips,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintCountDown = constraintCountDown;
    this.constraintStore = constraintStore;
    this.countdownWidgetRoom = countdownWidgetRoom;
    this.indicator = indicator;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivPcAvatar = ivPcAvatar;
    this.llEmpty = llEmpty;
    this.lyContainer = lyContainer;
    this.lyRetentionTips = lyRetentionTips;
    this.pbProductLoading = pbProductLoading;
    this.rlRecharge = rlRecharge;
    this.rvStoreProduct = rvStoreProduct;
    this.tvGoBuy = tvGoBuy;
    this.tvMineCoins = tvMineCoins;
    this.tvPcRetentionHint = tvPcRetentionHint;
    this.tvRetentionTipsHint = tvRetentionTipsHint;
    this.tvTime = tvTime;
    this.tvTimesTips = tvTimesTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching; the caller must add the
   * returned root to a container itself.
   */
  @NonNull
  public static DialogHalfScreenStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHalfScreenStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout params here; whether the view
    // is added to it is decided by the flag below.
    View root = inflater.inflate(R.layout.dialog_half_screen_store, parent, false);
    // Attaching happens before bind, so a true flag needs a non-null parent, which is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHalfScreenStoreBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Twenty ids are checked in this order. For example, if pb_product_loading is absent, the
      // ten lookups above it have passed, id holds R.id.pb_product_loading for the error message,
      // and the nine lookups after it never run.
      id = R.id.constraint_count_down;
      ConstraintLayout constraintCountDown = ViewBindings.findChildViewById(rootView, id);
      if (constraintCountDown == null) {
        break missingId;
      }

      id = R.id.constraint_store;
      ConstraintLayout constraintStore = ViewBindings.findChildViewById(rootView, id);
      if (constraintStore == null) {
        break missingId;
      }

      // The id is written countdownWidget_room in mixed case, and the lookup matches only that
      // exact spelling.
      id = R.id.countdownWidget_room;
      CountdownWidget countdownWidgetRoom = ViewBindings.findChildViewById(rootView, id);
      if (countdownWidgetRoom == null) {
        break missingId;
      }

      id = R.id.indicator;
      GiftLineIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      // The three avatar lookups use separate ids, and each must be present, so a layout showing
      // fewer than three avatars still has to declare all of them.
      CircleImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      CircleImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      CircleImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_pc_avatar;
      CircleImageView ivPcAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPcAvatar == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be reached that way. It
      // is cast directly with no id and no null check, and the cast throws ClassCastException if
      // the top view is not a ConstraintLayout.
      ConstraintLayout lyContainer = (ConstraintLayout) rootView;

      id = R.id.ly_retention_tips;
      ConstraintLayout lyRetentionTips = ViewBindings.findChildViewById(rootView, id);
      if (lyRetentionTips == null) {
        break missingId;
      }

      id = R.id.pb_product_loading;
      ProgressBar pbProductLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbProductLoading == null) {
        break missingId;
      }

      id = R.id.rl_recharge;
      RelativeLayout rlRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rlRecharge == null) {
        break missingId;
      }

      id = R.id.rv_store_product;
      // Assigned directly to the app's PageRecyclerView type, so a view with this id but of a
      // plain RecyclerView or other class throws ClassCastException here.
      PageRecyclerView rvStoreProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvStoreProduct == null) {
        break missingId;
      }

      id = R.id.tv_go_buy;
      AppCompatTextView tvGoBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBuy == null) {
        break missingId;
      }

      id = R.id.tv_mine_coins;
      AppCompatTextView tvMineCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCoins == null) {
        break missingId;
      }

      id = R.id.tv_pc_retention_hint;
      TextView tvPcRetentionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPcRetentionHint == null) {
        break missingId;
      }

      id = R.id.tv_retention_tips_hint;
      TextView tvRetentionTipsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRetentionTipsHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_times_tips;
      AppCompatTextView tvTimesTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesTips == null) {
        break missingId;
      }

      // R.id.tv_title is the same constant the gender filter binding uses for its own title. Each
      // bind searches only its own root, so the two never pick up each other's view.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time here; lyContainer above already refers to this same object.
      return new DialogHalfScreenStoreBinding((ConstraintLayout) rootView, constraintCountDown,
          constraintStore, countdownWidgetRoom, indicator, ivAvatar1, ivAvatar2, ivAvatar3,
          ivPcAvatar, llEmpty, lyContainer, lyRetentionTips, pbProductLoading, rlRecharge,
          rvStoreProduct, tvGoBuy, tvMineCoins, tvPcRetentionHint, tvRetentionTipsHint, tvTime,
          tvTimesTips, tvTitle);
    }
    // Reached only through a break, with id naming the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
