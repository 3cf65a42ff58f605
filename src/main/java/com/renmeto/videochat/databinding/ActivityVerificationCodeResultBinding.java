/*
 * Binds the verification result screen: a back image, a Lottie animation view, a tips text, a page
 * title and a WebView. inflate, which needs an explicit parent argument, always ends in bind. bind
 * finds the five children in order and throws a NullPointerException naming the first missing id;
 * otherwise it wraps them with the ConstraintLayout root.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.lite.R;

public final class ActivityVerificationCodeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivBackLeft;

  @NonNull
  public final LottieAnimationView pbCodeTips;

  @NonNull
  public final TextView tvCodeTips;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ActivityVerificationCodeResultBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivBackLeft, @NonNull LottieAnimationView pbCodeTips,
      @NonNull TextView tvCodeTips, @NonNull TextView tvPageTitle, @NonNull WebView webView) {
    this.root = root;
    this.ivBackLeft = ivBackLeft;
    this.pbCodeTips = pbCodeTips;
    this.tvCodeTips = tvCodeTips;
    this.tvPageTitle = tvPageTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVerificationCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with parent used for layout params; attaching, when requested, is
    // done below.
    View root = inflater.inflate(R.layout.activity_verification_code_result, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationCodeResultBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups stop at the first missing view; if pb_code_tips is absent, web_view is never
    // searched and the error names pb_code_tips.
    missingId: {
      id = R.id.iv_back_left;
      ImageView ivBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLeft == null) {
        break missingId;
      }

      id = R.id.pb_code_tips;
      LottieAnimationView pbCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (pbCodeTips == null) {
        break missingId;
      }

      id = R.id.tv_code_tips;
      TextView tvCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTips == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root throws ClassCastException only
      // after every child was found.
      return new ActivityVerificationCodeResultBinding((ConstraintLayout) rootView, ivBackLeft,
          pbCodeTips, tvCodeTips, tvPageTitle, webView);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
