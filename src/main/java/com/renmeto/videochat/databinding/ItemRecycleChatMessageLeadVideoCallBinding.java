/*
 * Binds a message row that invites a video call: a LinearLayout root holding a time label, two
 * avatar images, a price label and a call button that is a TextView. bind resolves these five
 * children in declaration order and fails fast on the first absent one. Both inflate overloads end
 * in bind, so a returned binding never holds a null view.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemRecycleChatMessageLeadVideoCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView avatarView2;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView callButton;

  private ItemRecycleChatMessageLeadVideoCallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeText,
      @NonNull ImageView avatarView,
      @NonNull ImageView avatarView2,
      @NonNull TextView priceText,
      @NonNull TextView callButton) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.avatarView = avatarView;
    this.avatarView2 = avatarView2;
    this.priceText = priceText;
    this.callButton = callButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleChatMessageLeadVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleChatMessageLeadVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params,
    // while keeping the root as the view returned to bind.
    View root = inflater.inflate(R.layout.item_recycle_chat_message_lead_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleChatMessageLeadVideoCallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single failure exit: every null check breaks to the throw below
    // instead of repeating it five times. If avatar_view and call_button were both absent, only
    // avatar_view would be reported, since the search stops at the first gap.
    missingId: {
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatar_view2;
      ImageView avatarView2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView2 == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.call_button;
      TextView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new ItemRecycleChatMessageLeadVideoCallBinding((LinearLayout) rootView, timeText, avatarView, avatarView2, priceText, callButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
