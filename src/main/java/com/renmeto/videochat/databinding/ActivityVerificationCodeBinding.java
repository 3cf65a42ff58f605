/*
 * Binds the verification code screen: a code entry view, a back image and five text views for
 * timing, title, resend, description and verify. Only the three-argument inflate exists, so
 * callers always state a parent, which may be null when attachToParent is false. Both routes end
 * in bind, which finds the seven children in order and throws a NullPointerException naming the
 * first missing id.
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

import com.renmeto.videochat.app.widget.SecurityCodeView;
import com.renmeto.videochat.lite.R;

public final class ActivityVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SecurityCodeView codeview;

  @NonNull
  public final ImageView ivBackLeft;

  @NonNull
  public final TextView tvCodeTime;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvSmsDes;

  @NonNull
  public final TextView tvVerifyCode;

  /**
   * Private so every instance comes from bind with all seven children already found.
   */
  private ActivityVerificationCodeBinding(@NonNull ConstraintLayout root,
      @NonNull SecurityCodeView codeview, @NonNull ImageView ivBackLeft,
      @NonNull TextView tvCodeTime, @NonNull TextView tvPageTitle,
      @NonNull TextView tvResendCode, @NonNull TextView tvSmsDes, @NonNull TextView tvVerifyCode) {
    this.root = root;
    this.codeview = codeview;
    this.ivBackLeft = ivBackLeft;
    this.tvCodeTime = tvCodeTime;
    this.tvPageTitle = tvPageTitle;
    this.tvResendCode = tvResendCode;
    this.tvSmsDes = tvSmsDes;
    this.tvVerifyCode = tvVerifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps bind's input the same whether or not the root is attached; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationCodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id always holds the view currently being looked up, so a break leaves the missing one in it.
    // With codeview found and iv_back_left absent, the message names iv_back_left.
    missingId: {
      id = R.id.codeview;
      SecurityCodeView codeview = ViewBindings.findChildViewById(rootView, id);
      if (codeview == null) {
        break missingId;
      }

      id = R.id.iv_back_left;
      ImageView ivBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLeft == null) {
        break missingId;
      }

      id = R.id.tv_code_time;
      TextView tvCodeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTime == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_resend_code;
      TextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tv_sms_des;
      TextView tvSmsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsDes == null) {
        break missingId;
      }

      id = R.id.tv_verify_code;
      TextView tvVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCode == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a root of another type throws
      // ClassCastException here.
      return new ActivityVerificationCodeBinding((ConstraintLayout) rootView, codeview, ivBackLeft,
          tvCodeTime, tvPageTitle, tvResendCode, tvSmsDes, tvVerifyCode);
    }
    // The numeric id is turned into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
