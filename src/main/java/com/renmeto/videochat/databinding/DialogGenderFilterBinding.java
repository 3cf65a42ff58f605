/*
 * Inflates or wraps the dialog_gender_filter layout and exposes its FrameLayout root and fifteen
 * child views as typed final fields. Callers use one of the two inflate methods, or call bind on a
 * view they already hold, and every one of these paths ends in bind. bind looks up each child by
 * id in a fixed order and calls the private constructor only after all of them are found. A
 * returned instance therefore holds a non-null reference in every field, and a layout lacking any
 * listed id fails at bind time rather than when a field is first read.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogGenderFilterBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and handed out only through getRoot, which returns it
   * already typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout flCoins;

  @NonNull
  public final FrameLayout flFemalePrice;

  @NonNull
  public final FrameLayout flMalePrice;

  @NonNull
  public final ImageView ivAccountMoneyAdd;

  @NonNull
  public final LinearLayout llBoth;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llFreeTimes;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final TextView tvAccountMoney;

  @NonNull
  public final TextView tvFemaleMatchCoins;

  @NonNull
  public final TextView tvFemaleMatchCoinsDelete;

  @NonNull
  public final TextView tvFreeTimes;

  @NonNull
  public final TextView tvMaleMatchCoins;

  @NonNull
  public final TextView tvMaleMatchCoinsDelete;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null before calling this.
   */
  private DialogGenderFilterBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout flCoins,
      @NonNull FrameLayout flFemalePrice, @NonNull FrameLayout flMalePrice,
      @NonNull ImageView ivAccountMoneyAdd, @NonNull LinearLayout llBoth,
      @NonNull LinearLayout llFemale, @NonNull LinearLayout llFreeTimes,
      @NonNull LinearLayout llMale, @NonNull TextView tvAccountMoney,
      @NonNull TextView tvFemaleMatchCoins, @NonNull TextView tvFemaleMatchCoinsDelete,
      @NonNull TextView tvFreeTimes, @NonNull TextView tvMaleMatchCoins,
      @NonNull TextView tvMaleMatchCoinsDelete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCoins = flCoins;
    this.flFemalePrice = flFemalePrice;
    this.flMalePrice = flMalePrice;
    this.ivAccountMoneyAdd = ivAccountMoneyAdd;
    this.llBoth = llBoth;
    this.llFemale = llFemale;
    this.llFreeTimes = llFreeTimes;
    this.llMale = llMale;
    this.tvAccountMoney = tvAccountMoney;
    this.tvFemaleMatchCoins = tvFemaleMatchCoins;
    this.tvFemaleMatchCoinsDelete = tvFemaleMatchCoinsDelete;
    this.tvFreeTimes = tvFreeTimes;
    this.tvMaleMatchCoins = tvMaleMatchCoins;
    this.tvMaleMatchCoinsDelete = tvMaleMatchCoinsDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the inflater has no
   * parent from which to build layout params for the root.
   */
  @NonNull
  public static DialogGenderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can use it to build the root's
    // layout params without adding the view; the add is done separately below.
    View root = inflater.inflate(R.layout.dialog_gender_filter, parent, false);
    // Attaching happens before bind, so the binding wraps a view that is already in the parent; a
    // true flag needs a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderFilterBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Ids are tried in a fixed order, and id always holds the one most recently tried, so after
      // a break it names the view that was not found; only the first absent view is reported. For
      // example, if ll_free_times is absent, the six lookups before it have passed, id equals
      // R.id.ll_free_times and the message ends with its resource name.
      id = R.id.fl_coins;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches.
      RelativeLayout flCoins = ViewBindings.findChildViewById(rootView, id);
      if (flCoins == null) {
        break missingId;
      }

      id = R.id.fl_female_price;
      FrameLayout flFemalePrice = ViewBindings.findChildViewById(rootView, id);
      if (flFemalePrice == null) {
        break missingId;
      }

      id = R.id.fl_male_price;
      FrameLayout flMalePrice = ViewBindings.findChildViewById(rootView, id);
      if (flMalePrice == null) {
        break missingId;
      }

      id = R.id.iv_account_money_add;
      ImageView ivAccountMoneyAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountMoneyAdd == null) {
        break missingId;
      }

      id = R.id.ll_both;
      LinearLayout llBoth = ViewBindings.findChildViewById(rootView, id);
      if (llBoth == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = ViewBindings.findChildViewById(rootView, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_free_times;
      LinearLayout llFreeTimes = ViewBindings.findChildViewById(rootView, id);
      if (llFreeTimes == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = ViewBindings.findChildViewById(rootView, id);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.tv_account_money;
      TextView tvAccountMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountMoney == null) {
        break missingId;
      }

      id = R.id.tv_female_match_coins;
      TextView tvFemaleMatchCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvFemaleMatchCoins == null) {
        break missingId;
      }

      id = R.id.tv_female_match_coins_delete;
      TextView tvFemaleMatchCoinsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvFemaleMatchCoinsDelete == null) {
        break missingId;
      }

      id = R.id.tv_free_times;
      TextView tvFreeTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimes == null) {
        break missingId;
      }

      // The id is spelled tv_male_match_Coins with a capital C, and that spelling must match the
      // layout's id exactly for this lookup to succeed.
      id = R.id.tv_male_match_Coins;
      TextView tvMaleMatchCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMaleMatchCoins == null) {
        break missingId;
      }

      id = R.id.tv_male_match_coins_delete;
      TextView tvMaleMatchCoinsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMaleMatchCoinsDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top view has another type throws
      // ClassCastException here even when every child was found.
      return new DialogGenderFilterBinding((FrameLayout) rootView, flCoins, flFemalePrice,
          flMalePrice, ivAccountMoneyAdd, llBoth, llFemale, llFreeTimes, llMale, tvAccountMoney,
          tvFemaleMatchCoins, tvFemaleMatchCoinsDelete, tvFreeTimes, tvMaleMatchCoins,
          tvMaleMatchCoinsDelete, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name, in
    // the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
