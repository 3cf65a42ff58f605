/*
 * Binds a LinearLayout that is itself the tips container to its single required TextView, so the
 * rootView and tipsLayout fields end up as the same object.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class UiMatchBottomTips2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tvMatchTips2;

  private UiMatchBottomTips2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tipsLayout, @NonNull TextView tvMatchTips2) {
    this.rootView = rootView;
    this.tipsLayout = tipsLayout;
    this.tvMatchTips2 = tvMatchTips2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMatchBottomTips2Binding bind(@NonNull View rootView) {
    // The root is cast before the child lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when tv_match_tips2 is present.
    LinearLayout tipsLayout = (LinearLayout) rootView;

    int id = R.id.tv_match_tips2;
    TextView tvMatchTips2 = ViewBindings.findChildViewById(rootView, id);
    if (tvMatchTips2 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // tipsLayout is passed twice because the root view and the tips layout are one view.
    return new UiMatchBottomTips2Binding(tipsLayout, tipsLayout, tvMatchTips2);
  }
}
