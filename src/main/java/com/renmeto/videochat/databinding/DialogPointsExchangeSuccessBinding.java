/*
 * Binds the dialog_points_exchange_success layout, a LinearLayout root with a points TextView and
 * a close TextView. inflate creates the view and hands it to bind, which returns a binding only
 * when both ids resolve and otherwise throws, naming the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogPointsExchangeSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView btnClose;

  private DialogPointsExchangeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPoints,
      @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.tvPoints = tvPoints;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointsExchangeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointsExchangeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters at inflation; addView below attaches the view and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_points_exchange_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointsExchangeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // tv_points is searched before btn_close, so if both are absent the message names tv_points.
    missingId: {
      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Both views were found; the root must still be a LinearLayout or the cast throws
      // ClassCastException.
      return new DialogPointsExchangeSuccessBinding((LinearLayout) rootView, tvPoints, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
