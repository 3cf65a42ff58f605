/*
 * Binds the avatar, the accept and cancel areas, and the description and price texts of a video
 * call view rooted in a LinearLayout. Only bind is offered, so the caller must supply an already
 * inflated root. bind checks all five children in a fixed order and builds the binding only when
 * every one is present. Otherwise it throws with the resource name of the first missing ID.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewPcGirlVideoCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RelativeLayout acceptLayout;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  private ViewPcGirlVideoCallBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout acceptLayout,
      @NonNull RelativeLayout cancelLayout, @NonNull TextView descriptionText,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.acceptLayout = acceptLayout;
    this.cancelLayout = cancelLayout;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPcGirlVideoCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run avatar, accept, cancel, description, price. If accept is missing, for
    // example, the block exits with id set to rl_stub_pcg_video_call_accept and the last three are
    // never searched.
    missingId: {
      id = R.id.civ_stub_pcg_video_call_avatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rl_stub_pcg_video_call_accept;
      RelativeLayout acceptLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (acceptLayout == null) {
        break missingId;
      }

      id = R.id.rl_stub_pcg_video_call_cancel;
      RelativeLayout cancelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.tv_stub_pcg_video_call_des;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_stub_pcg_video_call_price;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the root must be a LinearLayout or
      // this cast throws.
      return new ViewPcGirlVideoCallBinding((LinearLayout) rootView, avatar, acceptLayout,
          cancelLayout, descriptionText, priceText);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message, and
    // throws its own NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
