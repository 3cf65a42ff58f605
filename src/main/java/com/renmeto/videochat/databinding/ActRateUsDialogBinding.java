/*
 * Gives typed access to the thirteen required children of the act_rate_us_dialog layout, whose
 * root is a FrameLayout. Both inflate overloads funnel into bind. bind checks every child in a
 * fixed order before the private constructor runs, so a built instance always holds all of them.
 * If any child is absent, binding stops with a NullPointerException that names the first missing
 * id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ActRateUsDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast in bind requires the root to be a FrameLayout, or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final LinearLayout rateResultLayout;

  @NonNull
  public final ImageView ratingState;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView rateUsTitle;

  @NonNull
  public final TextView resultConfirm;

  @NonNull
  public final TextView resultDesc;

  @NonNull
  public final TextView resultLate;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from field order, for example ratingState comes before rateLayout, and
   * the call in bind must follow the parameter list. With six TextView parameters, a misplaced
   * argument compiles but binds the wrong view.
   */
  private ActRateUsDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout dialogRoot, @NonNull ImageView closeBtn,
      @NonNull ImageView ratingState, @NonNull LinearLayout rateLayout,
      @NonNull LinearLayout rateResultLayout, @NonNull RatingBar ratingBar,
      @NonNull TextView nextBtn, @NonNull TextView rateUsTitle, @NonNull TextView resultConfirm,
      @NonNull TextView resultDesc, @NonNull TextView resultLate, @NonNull TextView resultTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.closeBtn = closeBtn;
    this.rateLayout = rateLayout;
    this.rateResultLayout = rateResultLayout;
    this.ratingState = ratingState;
    this.ratingBar = ratingBar;
    this.nextBtn = nextBtn;
    this.rateUsTitle = rateUsTitle;
    this.resultConfirm = resultConfirm;
    this.resultDesc = resultDesc;
    this.resultLate = resultLate;
    this.resultTitle = resultTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the addView below. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.act_rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRateUsDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Any null lookup jumps past the return to the error path, with id still holding the view that
    // failed. If several are missing, only the first in this order is named.
    missingId: {
      id = R.id.cl_dialogRoot;
      ConstraintLayout dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.iv_rating_state;
      ImageView ratingState = ViewBindings.findChildViewById(rootView, id);
      if (ratingState == null) {
        break missingId;
      }

      id = R.id.ll_rate;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.ll_rate_result;
      LinearLayout rateResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateResultLayout == null) {
        break missingId;
      }

      id = R.id.rb_score;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.tv_rate_us;
      TextView rateUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateUsTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_confirm;
      TextView resultConfirm = ViewBindings.findChildViewById(rootView, id);
      if (resultConfirm == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView resultDesc = ViewBindings.findChildViewById(rootView, id);
      if (resultDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_late;
      TextView resultLate = ViewBindings.findChildViewById(rootView, id);
      if (resultLate == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all thirteen lookups have succeeded.
      return new ActRateUsDialogBinding((FrameLayout) rootView, dialogRoot, closeBtn, ratingState,
          rateLayout, rateResultLayout, ratingBar, nextBtn, rateUsTitle, resultConfirm, resultDesc,
          resultLate, resultTitle, title);
    }
    // For a missing iv_close, the message ends in id/iv_close after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
