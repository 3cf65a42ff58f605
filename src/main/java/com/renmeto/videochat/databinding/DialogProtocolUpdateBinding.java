/*
 * Binds the dialog_protocol_update layout, exposing its LinearLayout root, a cancel ImageView and
 * four TextViews as final fields. inflate creates the hierarchy and passes it to bind, which
 * resolves the five ids in a fixed order and either returns a complete binding or throws, naming
 * the first missing id. Because the fields are final and set only by the private constructor, a
 * binding always refers to the views found at bind time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogProtocolUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvReadAndAgree;

  private DialogProtocolUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel,
      @NonNull TextView tvContent,
      @NonNull TextView tvUserAgreement,
      @NonNull TextView tvPrivacyAgreement,
      @NonNull TextView tvReadAndAgree) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvContent = tvContent;
    this.tvUserAgreement = tvUserAgreement;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvReadAndAgree = tvReadAndAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false; addView below performs the
    // attach and requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_protocol_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the exception names the first absent view: if
    // iv_cancel, tv_content and tv_user_agreement resolve but tv_privacy_agreement does not, that
    // id is reported and tv_read_and_agree is never searched.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_read_and_agree;
      // tv_read_and_agree is checked last, so it is reported only when all four earlier ids were
      // found.
      TextView tvReadAndAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAndAgree == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // all five lookups have succeeded.
      return new DialogProtocolUpdateBinding((LinearLayout) rootView, ivCancel, tvContent, tvUserAgreement, tvPrivacyAgreement, tvReadAndAgree);
    }
    // getResourceName maps the numeric id back to its resource name, so the NullPointerException
    // message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
