/*
 * Binds the dialog_deployment_banner_layout layout, holding its root as a plain View together with
 * a close ImageView, a Banner, two TextViews and a RecyclerView. inflate creates the hierarchy and
 * hands it to bind, which looks up the five ids in order and either returns a fully populated
 * binding or throws, naming the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.youth.banner.Banner;

public final class DialogDeploymentBannerLayoutBinding implements ViewBinding {
  /**
   * The root is typed as View, so bind accepts any root view type and performs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final RecyclerView rvButtons;

  private DialogDeploymentBannerLayoutBinding(@NonNull View rootView,
      @NonNull ImageView ivClose,
      @NonNull Banner banner,
      @NonNull TextView tvDesc,
      @NonNull TextView tvCountdown,
      @NonNull RecyclerView rvButtons) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.banner = banner;
    this.tvDesc = tvDesc;
    this.tvCountdown = tvCountdown;
    this.rvButtons = rvButtons;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeploymentBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeploymentBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; the parent only contributes layout parameters, and the
    // addView below does the attaching, requiring a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_deployment_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeploymentBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every search, a break carries the failing id out of the
    // block: with iv_close and banner present but tv_desc absent, the message names tv_desc and
    // the last two ids go unsearched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.banner;
      // The result is assigned to the Banner type, so a view with this id of another class fails
      // with ClassCastException instead of the missing-view message.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.rv_buttons;
      RecyclerView rvButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvButtons == null) {
        break missingId;
      }

      // rootView is passed through unchanged because the field is typed View.
      return new DialogDeploymentBannerLayoutBinding(rootView, ivClose, banner, tvDesc, tvCountdown, rvButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
