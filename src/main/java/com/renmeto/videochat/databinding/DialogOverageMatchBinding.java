/*
 * Gives typed access to the views of the dialog_overage_match layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind, and callers holding an already inflated
 * view can call bind directly. bind looks up each of the thirteen child views by id in a fixed
 * order and builds the object only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The object keeps no state beyond
 * these final references, set once in the constructor.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogOverageMatchBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. bind passes a view in only
   * after its lookup returned non-null, which is what lets these fields carry NonNull.
   */
  @NonNull
  public final CircleImageView fourAvatar;

  @NonNull
  public final CircleImageView girlsAvatar;

  @NonNull
  public final CircleImageView girlsAvatarBottom;

  @NonNull
  public final CircleImageView mineAvatar;

  @NonNull
  public final CircleImageView threeAvatar;

  @NonNull
  public final CircleImageView twoAvatar;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final LottieAnimationView lottieHeart;

  @NonNull
  public final TextView tvContentCenter;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatImageView viewBg;

  /**
   * Private, so bind is the only way a binding gets created. The views are stored exactly as
   * passed, with no second check.
   */
  private DialogOverageMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView fourAvatar, @NonNull CircleImageView girlsAvatar,
      @NonNull CircleImageView girlsAvatarBottom, @NonNull CircleImageView mineAvatar,
      @NonNull CircleImageView threeAvatar, @NonNull CircleImageView twoAvatar,
      @NonNull ConstraintLayout constraintContent, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivVipTag, @NonNull LottieAnimationView lottieHeart,
      @NonNull TextView tvContentCenter, @NonNull AppCompatTextView tvContinue,
      @NonNull AppCompatImageView viewBg) {
    this.rootView = rootView;
    this.fourAvatar = fourAvatar;
    this.girlsAvatar = girlsAvatar;
    this.girlsAvatarBottom = girlsAvatarBottom;
    this.mineAvatar = mineAvatar;
    this.threeAvatar = threeAvatar;
    this.twoAvatar = twoAvatar;
    this.constraintContent = constraintContent;
    this.ivClose = ivClose;
    this.ivVipTag = ivVipTag;
    this.lottieHeart = lottieHeart;
    this.tvContentCenter = tvContentCenter;
    this.tvContinue = tvContinue;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance that bind received, so adding it to a window or parent shows
    // exactly the views the fields point to.
    return rootView;
  }

  @NonNull
  public static DialogOverageMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and the caller must add
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverageMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params and never
    // attaches the view. Attaching, when asked for, happens in the next step instead, so bind sees
    // the same root in both cases.
    View root = inflater.inflate(R.layout.dialog_overage_match, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverageMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break leaves the failing id behind. For
      // example, if iv_close and view_bg are both absent, the message names iv_close, because it
      // is checked first.
      id = R.id.civ_four_avatar;
      CircleImageView fourAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fourAvatar == null) {
        break missingId;
      }

      id = R.id.civ_girls_avatar;
      CircleImageView girlsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (girlsAvatar == null) {
        break missingId;
      }

      id = R.id.civ_girls_avatar_bottom;
      CircleImageView girlsAvatarBottom = ViewBindings.findChildViewById(rootView, id);
      if (girlsAvatarBottom == null) {
        break missingId;
      }

      id = R.id.civ_mine_avatar;
      CircleImageView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.civ_three_avatar;
      CircleImageView threeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (threeAvatar == null) {
        break missingId;
      }

      id = R.id.civ_two_avatar;
      CircleImageView twoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (twoAvatar == null) {
        break missingId;
      }

      id = R.id.constraint_content;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.lottie_heart;
      LottieAnimationView lottieHeart = ViewBindings.findChildViewById(rootView, id);
      if (lottieHeart == null) {
        break missingId;
      }

      id = R.id.tv_content_center;
      TextView tvContentCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCenter == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.view_bg;
      AppCompatImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A root of another type fails here with a
      // ClassCastException, even when every child was found.
      return new DialogOverageMatchBinding((ConstraintLayout) rootView, fourAvatar, girlsAvatar,
          girlsAvatarBottom, mineAvatar, threeAvatar, twoAvatar, constraintContent, ivClose,
          ivVipTag, lottieHeart, tvContentCenter, tvContinue, viewBg);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than returning null, so callers never receive
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
