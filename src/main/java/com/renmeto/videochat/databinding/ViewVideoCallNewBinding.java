/*
 * Binds the incoming video call view: a circular avatar, the accept and cancel layouts, and the
 * receive-name text, all under a LinearLayout root. bind takes an already inflated root and looks
 * up the four children in order. It builds the binding only if every child is found, and otherwise
 * throws with the resource name of the first missing ID.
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

public final class ViewVideoCallNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RelativeLayout acceptLayout;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final TextView receiveNameText;

  private ViewVideoCallNewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout acceptLayout,
      @NonNull RelativeLayout cancelLayout, @NonNull TextView receiveNameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.acceptLayout = acceptLayout;
    this.cancelLayout = cancelLayout;
    this.receiveNameText = receiveNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCallNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order is avatar, accept, cancel, name. A missing cancel layout, for instance,
    // leaves id at iv_stub_video_call_invite_cancel and skips the name lookup entirely.
    missingId: {
      id = R.id.civ_stub_voice_call_avatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_stub_video_call_invite_accept;
      // The cast is checked at run time: if the view under this ID exists but is not a
      // RelativeLayout, a ClassCastException is thrown instead of the missing-view exception.
      RelativeLayout acceptLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (acceptLayout == null) {
        break missingId;
      }

      id = R.id.iv_stub_video_call_invite_cancel;
      RelativeLayout cancelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.tv_stub_video_call_receive_name;
      TextView receiveNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiveNameText == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root must be a LinearLayout for this
      // cast to succeed.
      return new ViewVideoCallNewBinding((LinearLayout) rootView, avatar, acceptLayout, cancelLayout,
          receiveNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
