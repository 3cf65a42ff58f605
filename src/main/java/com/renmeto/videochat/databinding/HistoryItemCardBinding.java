/*
 * Binds the children of a layout whose root is a CardView and exposes them as final fields.
 * inflate builds R.layout.history_item_card and passes it to bind. bind looks up seven child ids
 * and reuses the root itself as the cardView field instead of searching for it. A missing id makes
 * bind throw a NullPointerException naming that id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class HistoryItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView countryFlag;

  /**
   * Refers to the same object as the private rootView, so cardView and getRoot return the same
   * view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivReportCard;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private HistoryItemCardBinding(@NonNull CardView rootView, @NonNull ImageView countryFlag,
      @NonNull CardView cardView, @NonNull ImageView ivDelete, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivReportCard, @NonNull TextView tvDuration, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.countryFlag = countryFlag;
    this.cardView = cardView;
    this.ivDelete = ivDelete;
    this.ivPhoto = ivPhoto;
    this.ivReportCard = ivReportCard;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards when asked, so bind always receives
    // the inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.history_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      // The root itself is the card view.
      CardView cardView = (CardView) rootView;

      // No null check follows the cardView assignment because casting a non-null root never yields
      // null. A root that is not a CardView throws ClassCastException there, but only after
      // country_flag was found, so such a root that lacks country_flag reports the missing id
      // instead.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_report_card;
      ImageView ivReportCard = ViewBindings.findChildViewById(rootView, id);
      if (ivReportCard == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as cardView, so both fields refer
      // to the same view.
      return new HistoryItemCardBinding((CardView) rootView, countryFlag, cardView, ivDelete,
          ivPhoto, ivReportCard, tvDuration, tvName, tvTime);
    }
    // Reached only after a break; id then holds whichever of the seven lookups failed first, in
    // the order written above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
