/*
 * Holds typed references to the required children of the dialog_match_paid_guide layout, so
 * callers reach each one through a final field instead of repeated lookups. Both inflate overloads
 * build the view tree and hand its root to bind, and bind can also be called on a tree the caller
 * already has. bind checks each required id in a fixed order and throws with the resource name of
 * the first absent one, so a constructed binding never holds a null view.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogMatchPaidGuideBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the passed view to ConstraintLayout, so a root of
   * another type ends in ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvGirl;

  @NonNull
  public final CardView cvTopGirl;

  @NonNull
  public final ImageView ivGirl;

  @NonNull
  public final ImageView ivTopGirl;

  @NonNull
  public final LinearLayout lyPlay;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final AppCompatTextView tvMyCoins;

  @NonNull
  public final AppCompatTextView tvMyPriceNum;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments are positional and five share the type AppCompatTextView, so the call in bind must
   * keep this order or fields would silently hold the wrong views.
   */
  private DialogMatchPaidGuideBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvGirl,
      @NonNull CardView cvTopGirl, @NonNull ImageView ivGirl, @NonNull ImageView ivTopGirl,
      @NonNull LinearLayout lyPlay, @NonNull AppCompatTextView tvBack,
      @NonNull AppCompatTextView tvMyCoins, @NonNull AppCompatTextView tvMyPriceNum,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvGirl = cvGirl;
    this.cvTopGirl = cvTopGirl;
    this.ivGirl = ivGirl;
    this.ivTopGirl = ivTopGirl;
    this.lyPlay = lyPlay;
    this.tvBack = tvBack;
    this.tvMyCoins = tvMyCoins;
    this.tvMyPriceNum = tvMyPriceNum;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from XML are not resolved against any container.
   */
  @NonNull
  public static DialogMatchPaidGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchPaidGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; attaching happens
    // below, so bind always gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_match_paid_guide, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchPaidGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a failed lookup leaves it holding that view's id; if
    // cv_girl exists but cv_top_girl does not, the block exits with id equal to R.id.cv_top_girl
    // and the eight later ids are never looked up.
    missingId: {
      id = R.id.cv_girl;
      CardView cvGirl = ViewBindings.findChildViewById(rootView, id);
      if (cvGirl == null) {
        break missingId;
      }

      id = R.id.cv_top_girl;
      CardView cvTopGirl = ViewBindings.findChildViewById(rootView, id);
      if (cvTopGirl == null) {
        break missingId;
      }

      id = R.id.iv_girl;
      ImageView ivGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivGirl == null) {
        break missingId;
      }

      id = R.id.iv_top_girl;
      ImageView ivTopGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivTopGirl == null) {
        break missingId;
      }

      id = R.id.ly_play;
      LinearLayout lyPlay = ViewBindings.findChildViewById(rootView, id);
      if (lyPlay == null) {
        break missingId;
      }

      id = R.id.tv_back;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_my_coins;
      AppCompatTextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.tv_my_price_num;
      AppCompatTextView tvMyPriceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPriceNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMatchPaidGuideBinding((ConstraintLayout) rootView, cvGirl, cvTopGirl, ivGirl,
          ivTopGirl, lyPlay, tvBack, tvMyCoins, tvMyPriceNum, tvPrice, tvTitle);
    }
    // Converts the numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
