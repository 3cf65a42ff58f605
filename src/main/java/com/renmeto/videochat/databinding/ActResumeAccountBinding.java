/*
 * Gives typed access to the seven required children of the act_resume_account layout, whose root
 * is a RelativeLayout. The inflate overloads create the tree and hand it to bind. bind checks each
 * child by id and builds the instance only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

public final class ActResumeAccountBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast in bind means a root that is not a RelativeLayout
   * throws a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView feedbackBtn;

  /**
   * Bound from the id imageView, not image.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView resumeBtn;

  /**
   * Bound from the id tipsView, not tips.
   */
  @NonNull
  public final TextView tips;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Five of the seven arguments are TextViews, so a misordered call in bind compiles but assigns
   * the wrong views.
   */
  private ActResumeAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView descView, @NonNull TextView feedbackBtn, @NonNull ImageView image,
      @NonNull TextView resumeBtn, @NonNull TextView tips, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.descView = descView;
    this.feedbackBtn = feedbackBtn;
    this.image = image;
    this.resumeBtn = resumeBtn;
    this.tips = tips;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActResumeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResumeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.act_resume_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActResumeAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A null lookup jumps past the return, leaving id set to the view that failed, and only that
    // first missing id is reported.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.descView;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.feedbackBtn;
      TextView feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.resumeBtn;
      TextView resumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (resumeBtn == null) {
        break missingId;
      }

      id = R.id.tipsView;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActResumeAccountBinding((RelativeLayout) rootView, cancelBtn, descView,
          feedbackBtn, image, resumeBtn, tips, titleView);
    }
    // For a missing resumeBtn, the message ends in id/resumeBtn after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
