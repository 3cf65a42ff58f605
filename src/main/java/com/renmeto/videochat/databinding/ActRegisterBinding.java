/*
 * Gives typed access to the fourteen required children of the act_register layout, whose root is a
 * ConstraintLayout. inflate creates the tree and delegates to bind. bind resolves each child by
 * id, breaking out to throw a NullPointerException naming the first one absent, and otherwise
 * passes them all to the private constructor. Several field names differ from their ids, so the id
 * to look for in the layout is the one used in bind, not the field name.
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

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

public final class ActRegisterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so a layout with
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ConstraintLayout ageLayout;

  @NonNull
  public final ImageView femaleAvatar;

  /**
   * Bound from v_gender_female_avatar, a different view from femaleAvatar, which comes from
   * iv_gender_female_avatar. It is typed as a plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View femaleAvatarView;

  @NonNull
  public final TextView femaleText;

  @NonNull
  public final ConstraintLayout girlLayout;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ConstraintLayout guyLayout;

  @NonNull
  public final ImageView maleAvatar;

  /**
   * Bound from v_gender_male_avatar, separate from maleAvatar (iv_gender_male_avatar), and typed
   * as a plain View like its female counterpart.
   */
  @NonNull
  public final View maleAvatarView;

  @NonNull
  public final TextView maleText;

  /**
   * Bound from tv_register_age, while the field age comes from tv_age; they are two different
   * TextViews.
   */
  @NonNull
  public final TextView registerAge;

  /**
   * Bound from btn_register_confirm although it is typed as a TextView.
   */
  @NonNull
  public final TextView registerConfirm;

  /**
   * Bound from custom_edit_profile_title. The id and the field name differ, so look up the id in
   * bind when searching the layout.
   */
  @NonNull
  public final CustomTitleView titleView;

  /**
   * Arguments are positional and eight are TextView or ConstraintLayout pairs of the same type.
   * The call in bind must match this order exactly, or views are silently swapped.
   */
  private ActRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull ConstraintLayout ageLayout, @NonNull ImageView femaleAvatar,
      @NonNull View femaleAvatarView, @NonNull TextView femaleText,
      @NonNull ConstraintLayout girlLayout, @NonNull TextView gender,
      @NonNull ConstraintLayout guyLayout, @NonNull ImageView maleAvatar,
      @NonNull View maleAvatarView, @NonNull TextView maleText, @NonNull TextView registerAge,
      @NonNull TextView registerConfirm, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.age = age;
    this.ageLayout = ageLayout;
    this.femaleAvatar = femaleAvatar;
    this.femaleAvatarView = femaleAvatarView;
    this.femaleText = femaleText;
    this.girlLayout = girlLayout;
    this.gender = gender;
    this.guyLayout = guyLayout;
    this.maleAvatar = maleAvatar;
    this.maleAvatarView = maleAvatarView;
    this.maleText = maleText;
    this.registerAge = registerAge;
    this.registerConfirm = registerConfirm;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; addView below does it only when asked. That step needs a
    // non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.act_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first null, so when several ids are missing only
    // the first one reached is reported.
    missingId: {
      id = R.id.btn_register_confirm;
      TextView registerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirm == null) {
        break missingId;
      }

      id = R.id.custom_edit_profile_title;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iv_gender_female_avatar;
      ImageView femaleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (femaleAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender_male_avatar;
      ImageView maleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (maleAvatar == null) {
        break missingId;
      }

      id = R.id.ll_age;
      ConstraintLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.ll_girl;
      ConstraintLayout girlLayout = ViewBindings.findChildViewById(rootView, id);
      if (girlLayout == null) {
        break missingId;
      }

      id = R.id.ll_guy;
      ConstraintLayout guyLayout = ViewBindings.findChildViewById(rootView, id);
      if (guyLayout == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.tv_female_text;
      TextView femaleText = ViewBindings.findChildViewById(rootView, id);
      if (femaleText == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.tv_male_text;
      TextView maleText = ViewBindings.findChildViewById(rootView, id);
      if (maleText == null) {
        break missingId;
      }

      id = R.id.tv_register_age;
      TextView registerAge = ViewBindings.findChildViewById(rootView, id);
      if (registerAge == null) {
        break missingId;
      }

      id = R.id.v_gender_female_avatar;
      View femaleAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (femaleAvatarView == null) {
        break missingId;
      }

      id = R.id.v_gender_male_avatar;
      View maleAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (maleAvatarView == null) {
        break missingId;
      }

      return new ActRegisterBinding((ConstraintLayout) rootView, age, ageLayout, femaleAvatar,
          femaleAvatarView, femaleText, girlLayout, gender, guyLayout, maleAvatar, maleAvatarView,
          maleText, registerAge, registerConfirm, titleView);
    }
    // For a missing tv_gender, the exception text ends in id/tv_gender after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
