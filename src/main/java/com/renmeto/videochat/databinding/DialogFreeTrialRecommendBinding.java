/*
 * Binds the views of layout dialog_free_trial_recommend: a title, description, agreement text,
 * cancel button and content area, plus three sets of card views. Either inflate overload creates
 * the tree and passes its root to bind. bind finds all twenty child views by id in a fixed order
 * and stops at the first one missing. A binding is built only after every lookup succeeds, so
 * callers can use each public field without a null check.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

public final class DialogFreeTrialRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card fields come in three sets, one for each suffix 1, 2 or 3, and each field's id ends in
   * the same digit. The one exception is imageLayout1, noted below.
   */
  @NonNull
  public final ConstraintLayout card1;

  @NonNull
  public final ConstraintLayout card2;

  @NonNull
  public final ConstraintLayout card3;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView cardImage1;

  @NonNull
  public final ImageView cardImage2;

  @NonNull
  public final ImageView cardImage3;

  /**
   * imageLayout1 is bound to id rrl_image, which has no digit, while imageLayout2 and imageLayout3
   * use rrl_image2 and rrl_image3.
   */
  @NonNull
  public final RoundRatioLayout imageLayout1;

  @NonNull
  public final RoundRatioLayout imageLayout2;

  @NonNull
  public final RoundRatioLayout imageLayout3;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView freeCallText1;

  @NonNull
  public final TextView freeCallText2;

  @NonNull
  public final TextView freeCallText3;

  @NonNull
  public final TextView nameText1;

  @NonNull
  public final TextView nameText2;

  @NonNull
  public final TextView nameText3;

  @NonNull
  public final TextView readAndAgreeText;

  @NonNull
  public final TextView titleText;

  private DialogFreeTrialRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout card1, @NonNull ConstraintLayout card2,
      @NonNull ConstraintLayout card3, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView cancelButton, @NonNull ImageView cardImage1,
      @NonNull ImageView cardImage2, @NonNull ImageView cardImage3,
      @NonNull RoundRatioLayout imageLayout1, @NonNull RoundRatioLayout imageLayout2,
      @NonNull RoundRatioLayout imageLayout3, @NonNull TextView descText,
      @NonNull TextView freeCallText1, @NonNull TextView freeCallText2,
      @NonNull TextView freeCallText3, @NonNull TextView nameText1, @NonNull TextView nameText2,
      @NonNull TextView nameText3, @NonNull TextView readAndAgreeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.cardImage1 = cardImage1;
    this.cardImage2 = cardImage2;
    this.cardImage3 = cardImage3;
    this.imageLayout1 = imageLayout1;
    this.imageLayout2 = imageLayout2;
    this.imageLayout3 = imageLayout3;
    this.descText = descText;
    this.freeCallText1 = freeCallText1;
    this.freeCallText2 = freeCallText2;
    this.freeCallText3 = freeCallText3;
    this.nameText1 = nameText1;
    this.nameText2 = nameText2;
    this.nameText3 = nameText3;
    this.readAndAgreeText = readAndAgreeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeTrialRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeTrialRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root, not the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_free_trial_recommend, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeTrialRecommendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup leaves this block via break, with id still holding that view's id. This
    // skips the constructor and reaches the exception below; a full pass returns from inside the
    // block.
    missingId: {
      id = R.id.cl_card1;
      // Each result is cast to the declared variable type, so a view with the right id but another
      // class throws ClassCastException before the null check.
      ConstraintLayout card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.cl_card2;
      ConstraintLayout card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.cl_card3;
      ConstraintLayout card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_card1;
      ImageView cardImage1 = ViewBindings.findChildViewById(rootView, id);
      if (cardImage1 == null) {
        break missingId;
      }

      id = R.id.iv_card2;
      ImageView cardImage2 = ViewBindings.findChildViewById(rootView, id);
      if (cardImage2 == null) {
        break missingId;
      }

      id = R.id.iv_card3;
      ImageView cardImage3 = ViewBindings.findChildViewById(rootView, id);
      if (cardImage3 == null) {
        break missingId;
      }

      // This lookup fills imageLayout1; a layout that only has an rrl_image1 id would fail here
      // with rrl_image reported.
      id = R.id.rrl_image;
      RoundRatioLayout imageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout1 == null) {
        break missingId;
      }

      id = R.id.rrl_image2;
      RoundRatioLayout imageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout2 == null) {
        break missingId;
      }

      id = R.id.rrl_image3;
      RoundRatioLayout imageLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout3 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_free_call1;
      TextView freeCallText1 = ViewBindings.findChildViewById(rootView, id);
      if (freeCallText1 == null) {
        break missingId;
      }

      id = R.id.tv_free_call2;
      TextView freeCallText2 = ViewBindings.findChildViewById(rootView, id);
      if (freeCallText2 == null) {
        break missingId;
      }

      id = R.id.tv_free_call3;
      TextView freeCallText3 = ViewBindings.findChildViewById(rootView, id);
      if (freeCallText3 == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView nameText1 = ViewBindings.findChildViewById(rootView, id);
      if (nameText1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView nameText2 = ViewBindings.findChildViewById(rootView, id);
      if (nameText2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      TextView nameText3 = ViewBindings.findChildViewById(rootView, id);
      if (nameText3 == null) {
        break missingId;
      }

      id = R.id.tv_read_and_agree;
      TextView readAndAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (readAndAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, otherwise this cast throws even
      // though every child was found.
      return new DialogFreeTrialRecommendBinding((ConstraintLayout) rootView, card1, card2, card3,
          contentLayout, cancelButton, cardImage1, cardImage2, cardImage3, imageLayout1,
          imageLayout2, imageLayout3, descText, freeCallText1, freeCallText2, freeCallText3,
          nameText1, nameText2, nameText3, readAndAgreeText, titleText);
    }
    // If, say, only tv_title is missing, all nineteen earlier lookups pass and the resolved name
    // ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view aborts binding entirely; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
