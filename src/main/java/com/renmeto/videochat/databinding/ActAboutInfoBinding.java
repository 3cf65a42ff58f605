/*
 * Wraps the inflated about screen, whose root must be a FrameLayout, and holds typed references to
 * its title bar, four row layouts and the version text. inflate builds the view tree and hands it
 * to bind. bind resolves each child by ID in a fixed order and throws on the first one it cannot
 * find, so every public field is non-null once a binding exists. All fields are final, so one
 * binding stays tied to one view tree.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

/**
 * A view binding class for the views in {@code act_about_info.xml}.
 */
public final class ActAboutInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it so a caller can place the whole layout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTitleView aboutTitle;

  @NonNull
  public final RelativeLayout communityLayout;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final RelativeLayout termsOfServiceLayout;

  @NonNull
  public final RelativeLayout deleteAccountLayout;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so instances come only from bind, which has already found each argument in the same
   * tree.
   */
  private ActAboutInfoBinding(@NonNull FrameLayout rootView, @NonNull CustomTitleView aboutTitle,
      @NonNull RelativeLayout communityLayout, @NonNull RelativeLayout privacyPolicyLayout,
      @NonNull RelativeLayout termsOfServiceLayout, @NonNull RelativeLayout deleteAccountLayout,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutTitle = aboutTitle;
    this.communityLayout = communityLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.termsOfServiceLayout = termsOfServiceLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params suited to parent
    // but still return the inflated root rather than parent. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.act_about_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAboutInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.custom_about_title;
      CustomTitleView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.rl_about_community;
      RelativeLayout communityLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityLayout == null) {
        break missingId;
      }

      id = R.id.rl_about_privacy_policy;
      RelativeLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.rl_about_terms_of_service;
      RelativeLayout termsOfServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceLayout == null) {
        break missingId;
      }

      id = R.id.rl_delete_account;
      RelativeLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.tv_setting_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, for example
      // when bind is given the root of a different layout.
      return new ActAboutInfoBinding((FrameLayout) rootView, aboutTitle, communityLayout,
          privacyPolicyLayout, termsOfServiceLayout, deleteAccountLayout, versionText);
    }
    // id still holds the ID whose lookup failed, so getResourceName yields its full resource name
    // for the message; with the version text absent, the message names tv_setting_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
