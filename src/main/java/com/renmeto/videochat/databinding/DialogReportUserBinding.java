/*
 * Wraps one inflated report-user dialog layout and holds direct references to eight of its child
 * views, so callers reach them as fields instead of repeated lookups. Both inflate methods build
 * the view tree and hand its root to bind. bind finds each child by id and builds the holder only
 * when all of them are present; otherwise it throws, naming the first absent one. The holder keeps
 * no other state, and getRoot returns the root view that bind was given, cast to ConstraintLayout.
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

public final class DialogReportUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbAttitude;

  @NonNull
  public final ImageView cbProfile;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAttitude;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFakeProfile;

  @NonNull
  public final TextView tvConfirmReport;

  @NonNull
  public final TextView tvDialogSingleContent;

  private DialogReportUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbAttitude,
      @NonNull ImageView cbProfile, @NonNull ImageView ivClose, @NonNull LinearLayout llAttitude,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llFakeProfile,
      @NonNull TextView tvConfirmReport, @NonNull TextView tvDialogSingleContent) {
    this.rootView = rootView;
    this.cbAttitude = cbAttitude;
    this.cbProfile = cbProfile;
    this.ivClose = ivClose;
    this.llAttitude = llAttitude;
    this.llContent = llContent;
    this.llFakeProfile = llFakeProfile;
    this.tvConfirmReport = tvConfirmReport;
    this.tvDialogSingleContent = tvDialogSingleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root gets no layout params from a parent,
    // and the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching, which leaves attaching to the addView below; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a break id still holds the one that failed; for
      // example, if cb_profile is absent, id keeps that value and the message names the cb_profile
      // resource.
      id = com.renmeto.videochat.lite.R.id.cb_attitude;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead of taking the missing path.
      ImageView cbAttitude = ViewBindings.findChildViewById(rootView, id);
      if (cbAttitude == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.cb_profile;
      ImageView cbProfile = ViewBindings.findChildViewById(rootView, id);
      if (cbProfile == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.ll_attitude;
      LinearLayout llAttitude = ViewBindings.findChildViewById(rootView, id);
      if (llAttitude == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.ll_fake_profile;
      LinearLayout llFakeProfile = ViewBindings.findChildViewById(rootView, id);
      if (llFakeProfile == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_confirm_report;
      TextView tvConfirmReport = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmReport == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_dialog_single_content;
      TextView tvDialogSingleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSingleContent == null) {
        break missingId;
      }

      return new DialogReportUserBinding((ConstraintLayout) rootView, cbAttitude, cbProfile,
          ivClose, llAttitude, llContent, llFakeProfile, tvConfirmReport, tvDialogSingleContent);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
