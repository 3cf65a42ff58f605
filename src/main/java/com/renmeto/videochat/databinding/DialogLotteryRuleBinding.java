/*
 * Wraps the dialog_lottery_rule layout in a holder whose ConstraintLayout root and four children
 * are exposed as final fields. Both inflate overloads pass through to bind, which checks each
 * child id in turn and throws on the first one missing. An instance therefore exists only when all
 * four children were found.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogLotteryRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a LinearLayout, so in bind the assignment throws ClassCastException if the view with
   * id cl_content is of another class.
   */
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLuckyCountdown;

  @NonNull
  public final TextView tvOk;

  private DialogLotteryRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clContent, @NonNull ImageView ivClose,
      @NonNull TextView tvLuckyCountdown, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvLuckyCountdown = tvLuckyCountdown;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; adding the view to it is left to the flag
    // below.
    View root = inflater.inflate(R.layout.dialog_lottery_rule, parent, false);
    // A true flag needs a non-null parent, because parent is dereferenced here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryRuleBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run cl_content, iv_close, tv_lucky_countdown, then tv_ok. If tv_ok is absent, the
      // three earlier lookups have succeeded and id holds R.id.tv_ok for the message.
      id = R.id.cl_content;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_lucky_countdown;
      TextView tvLuckyCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyCountdown == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another top view type fails here
      // even when all four children were found.
      return new DialogLotteryRuleBinding((ConstraintLayout) rootView, clContent, ivClose,
          tvLuckyCountdown, tvOk);
    }
    // Builds the message from the resource name of the id the lookups stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
