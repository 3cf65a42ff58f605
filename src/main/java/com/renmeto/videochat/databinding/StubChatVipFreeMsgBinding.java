/*
 * Attaches to an existing view tree with a RelativeLayout root, finding the free-message text and
 * the VIP button text views. There is no inflate here, so the view must be created elsewhere and
 * handed to bind.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class StubChatVipFreeMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView freeMsgText;

  @NonNull
  public final TextView vipButton;

  private StubChatVipFreeMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView freeMsgText, @NonNull TextView vipButton) {
    this.rootView = rootView;
    this.freeMsgText = freeMsgText;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubChatVipFreeMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tv_stub_free_msg is looked up before tv_stub_vip_btn, so if both are absent the error
      // names tv_stub_free_msg.
      id = R.id.tv_stub_free_msg;
      TextView freeMsgText = ViewBindings.findChildViewById(rootView, id);
      if (freeMsgText == null) {
        break missingId;
      }

      id = R.id.tv_stub_vip_btn;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException.
      return new StubChatVipFreeMsgBinding((RelativeLayout) rootView, freeMsgText, vipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
