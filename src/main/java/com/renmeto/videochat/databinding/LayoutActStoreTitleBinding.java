/*
 * Binds a store title bar with a LinearLayout root, holding a close image and a coin-count text.
 * Both are looked up by id inside bind and handed to a private constructor.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class LayoutActStoreTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatTextView tvMyCoins;

  private LayoutActStoreTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull AppCompatTextView tvMyCoins) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvMyCoins = tvMyCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActStoreTitleBinding bind(@NonNull View rootView) {
    // Tracks the current lookup id so the thrown message names whichever of iv_close or tv_myCoins
    // was missing. iv_close is checked first, so if both are absent only iv_close is reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_myCoins;
      AppCompatTextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // after both lookups have succeeded.
      return new LayoutActStoreTitleBinding((LinearLayout) rootView, ivClose, tvMyCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
