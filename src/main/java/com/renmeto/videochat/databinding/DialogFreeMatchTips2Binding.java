/*
 * Builds or binds the view tree of layout dialog_free_match_tips2 and keeps its four required
 * child views in final fields. Both inflate overloads end in bind, which looks up each view by id
 * and either returns a complete binding or throws. The fields are therefore never left partly
 * filled.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogFreeMatchTips2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView freeDesc;

  @NonNull
  public final TextView startButton;

  private DialogFreeMatchTips2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView closeButton,
      @NonNull TextView freeDesc, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.freeDesc = freeDesc;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeMatchTips2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeMatchTips2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // the parent instead of the layout root that bind needs. The parent is still passed so that
    // the root gets its layout params.
    View root = inflater.inflate(R.layout.dialog_free_match_tips2, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeMatchTips2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.cl_content;
      // Lookups run in the order written, so when several views are absent only the first one
      // missing is reported.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_free_des;
      TextView freeDesc = ViewBindings.findChildViewById(rootView, id);
      if (freeDesc == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new DialogFreeMatchTips2Binding((ConstraintLayout) rootView, contentLayout,
          closeButton, freeDesc, startButton);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. For example, if
    // only tv_free_des is absent, cl_content and iv_close pass and the message ends in
    // id/tv_free_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
