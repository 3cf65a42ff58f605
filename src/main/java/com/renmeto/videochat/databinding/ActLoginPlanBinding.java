/*
 * Binds the act_login_plan layout's eleven required children under a RelativeLayout root. They are
 * a back image, four login option rows, a content container, an icon image, a name image, two
 * Lottie animation views and a policy text. inflate creates the root and passes it to bind. bind
 * looks each child up by id in a fixed order, throws on the first one missing, and otherwise
 * builds the instance through the private constructor. Several field names differ from their ids,
 * so error messages name the id, not the field.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.lite.R;

public final class ActLoginPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the id back, so a missing back view is reported under that name.
   */
  @NonNull
  public final ImageView mBackView;

  /**
   * The four login option fields are typed as LinearLayout rows, not buttons, so only LinearLayout
   * and View methods are available on them without a cast.
   */
  @NonNull
  public final LinearLayout loginFacebook;

  @NonNull
  public final LinearLayout loginGoogle;

  @NonNull
  public final LinearLayout loginGuest;

  @NonNull
  public final LinearLayout loginPhone;

  @NonNull
  public final LinearLayout mLoginPlandContent;

  @NonNull
  public final ImageView mLoginAppIcon;

  /**
   * Typed as ImageView, so the app name is shown as an image and has no text setters here.
   */
  @NonNull
  public final ImageView mLoginAppName;

  /**
   * Both Lottie views, lottie_anim and lottie_anim_loop, are required; bind only finds them and
   * does not configure or start either animation.
   */
  @NonNull
  public final LottieAnimationView mLottieAnim;

  @NonNull
  public final LottieAnimationView mLottieAnimLoop;

  @NonNull
  public final TextView mPolicyText;

  /**
   * Private, so instances exist only after bind has found all eleven children; it stores the
   * references unchanged.
   */
  private ActLoginPlanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mBackView,
      @NonNull LinearLayout loginFacebook, @NonNull LinearLayout loginGoogle,
      @NonNull LinearLayout loginGuest, @NonNull LinearLayout loginPhone,
      @NonNull LinearLayout mLoginPlandContent, @NonNull ImageView mLoginAppIcon,
      @NonNull ImageView mLoginAppName, @NonNull LottieAnimationView mLottieAnim,
      @NonNull LottieAnimationView mLottieAnimLoop, @NonNull TextView mPolicyText) {
    this.rootView = rootView;
    this.mBackView = mBackView;
    this.loginFacebook = loginFacebook;
    this.loginGoogle = loginGoogle;
    this.loginGuest = loginGuest;
    this.loginPhone = loginPhone;
    this.mLoginPlandContent = mLoginPlandContent;
    this.mLoginAppIcon = mLoginAppIcon;
    this.mLoginAppName = mLoginAppName;
    this.mLottieAnim = mLottieAnim;
    this.mLottieAnimLoop = mLottieAnimLoop;
    this.mPolicyText = mPolicyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // For use when there is no container: the root is neither attached nor given layout parameters
    // by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_login_plan, parent, false);
    // Passing true needs a non-null parent; the add happens before bind, so a missing child still
    // throws after the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginPlanBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    // id always names the lookup just attempted; for example, if back and
    // linearlayout_login_facebook are found but linearlayout_login_google is not, the exception
    // names linearlayout_login_google and later ids are never looked up.
    missingId: {
      id = R.id.back;
      ImageView mBackView = ViewBindings.findChildViewById(rootView, id);
      if (mBackView == null) {
        break missingId;
      }

      id = R.id.linearlayout_login_facebook;
      LinearLayout loginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebook == null) {
        break missingId;
      }

      id = R.id.linearlayout_login_google;
      LinearLayout loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.linearlayout_login_guest;
      LinearLayout loginGuest = ViewBindings.findChildViewById(rootView, id);
      if (loginGuest == null) {
        break missingId;
      }

      id = R.id.linearlayout_login_phone;
      LinearLayout loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.ll_login_pland_content;
      LinearLayout mLoginPlandContent = ViewBindings.findChildViewById(rootView, id);
      if (mLoginPlandContent == null) {
        break missingId;
      }

      id = R.id.login_app_icon;
      ImageView mLoginAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (mLoginAppIcon == null) {
        break missingId;
      }

      id = R.id.login_app_name;
      ImageView mLoginAppName = ViewBindings.findChildViewById(rootView, id);
      if (mLoginAppName == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView mLottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (mLottieAnim == null) {
        break missingId;
      }

      id = R.id.lottie_anim_loop;
      LottieAnimationView mLottieAnimLoop = ViewBindings.findChildViewById(rootView, id);
      if (mLottieAnimLoop == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView mPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (mPolicyText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise, even when
      // every child was found.
      return new ActLoginPlanBinding((RelativeLayout) rootView, mBackView, loginFacebook,
          loginGoogle, loginGuest, loginPhone, mLoginPlandContent, mLoginAppIcon, mLoginAppName,
          mLottieAnim, mLottieAnimLoop, mPolicyText);
    }
    // getResourceName converts the numeric id into its package:id/entry form for the message, and
    // the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
