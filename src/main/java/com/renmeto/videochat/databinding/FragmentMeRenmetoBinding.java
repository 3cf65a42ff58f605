/*
 * Exposes sixteen child views of an inflated layout as typed final fields under a NestedScrollView
 * root. The inflate overloads build R.layout.fragment_me_renmeto, attach it if asked, and pass the
 * root to bind. bind resolves each id in a fixed order and constructs the binding only once all
 * sixteen are found. A missing id stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMeRenmetoBinding implements ViewBinding {
  /**
   * The root type is NestedScrollView, unlike the other bindings in this package, so getRoot lets
   * callers use scrolling methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout flAvatarLayout;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivEditProfile;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout layoutUidCopy;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llNameAndAge;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Typed as the CircleImageView library class, so the me_avatar lookup throws ClassCastException
   * if the view under that id is a different class.
   */
  @NonNull
  public final CircleImageView meAvatar;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvFollower;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvLoginIn;

  @NonNull
  public final TextView tvNameAndAge;

  @NonNull
  public final TextView tvUid;

  /**
   * Several parameters share a type (four ImageView, four LinearLayout, five TextView), so swapped
   * arguments would still compile. The call in bind must keep the same order as these parameters.
   */
  private FragmentMeRenmetoBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flAvatarLayout, @NonNull ImageView ivAvatarFrame,
      @NonNull ImageView ivCountry, @NonNull ImageView ivEditProfile, @NonNull ImageView ivSetting,
      @NonNull LinearLayout layoutUidCopy, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llNameAndAge, @NonNull LinearLayout llSetting,
      @NonNull CircleImageView meAvatar, @NonNull RecyclerView rvMenu, @NonNull TextView tvFollower,
      @NonNull TextView tvFollowing, @NonNull TextView tvLoginIn, @NonNull TextView tvNameAndAge,
      @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.flAvatarLayout = flAvatarLayout;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivCountry = ivCountry;
    this.ivEditProfile = ivEditProfile;
    this.ivSetting = ivSetting;
    this.layoutUidCopy = layoutUidCopy;
    this.llFollow = llFollow;
    this.llNameAndAge = llNameAndAge;
    this.llSetting = llSetting;
    this.meAvatar = meAvatar;
    this.rvMenu = rvMenu;
    this.tvFollower = tvFollower;
    this.tvFollowing = tvFollowing;
    this.tvLoginIn = tvLoginIn;
    this.tvNameAndAge = tvNameAndAge;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root gets
   * no parent layout params.
   */
  @NonNull
  public static FragmentMeRenmetoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeRenmetoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call; attaching is done just below, so the view
    // passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_me_renmeto, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeRenmetoBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always holds the id whose lookup last ran, which is the
    // missing one when a break occurs.
    int id;
    missingId: {
      id = R.id.fl_avatar_layout;
      FrameLayout flAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_edit_profile;
      ImageView ivEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProfile == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_uid_copy;
      LinearLayout layoutUidCopy = ViewBindings.findChildViewById(rootView, id);
      if (layoutUidCopy == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      // Ids are case sensitive, so ll_nameAndAge must match the layout's spelling exactly. An R.id
      // constant that exists elsewhere in the app but not in this layout makes the lookup return
      // null, and bind throws.
      id = R.id.ll_nameAndAge;
      LinearLayout llNameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (llNameAndAge == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.me_avatar;
      CircleImageView meAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meAvatar == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tv_follower;
      TextView tvFollower = ViewBindings.findChildViewById(rootView, id);
      if (tvFollower == null) {
        break missingId;
      }

      id = R.id.tv_following;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_login_in;
      TextView tvLoginIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginIn == null) {
        break missingId;
      }

      id = R.id.tv_nameAndAge;
      TextView tvNameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndAge == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root and runs only after every child was found.
      return new FragmentMeRenmetoBinding((NestedScrollView) rootView, flAvatarLayout, ivAvatarFrame,
          ivCountry, ivEditProfile, ivSetting, layoutUidCopy, llFollow, llNameAndAge, llSetting,
          meAvatar, rvMenu, tvFollower, tvFollowing, tvLoginIn, tvNameAndAge, tvUid);
    }
    // For example, if only tv_uid is absent, the fifteen earlier lookups succeed, the break leaves
    // id at R.id.tv_uid, and the message ends with the entry name tv_uid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
