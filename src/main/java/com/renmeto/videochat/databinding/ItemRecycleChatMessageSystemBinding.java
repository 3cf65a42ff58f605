/*
 * Binds a system message row: a LinearLayout root with a time label, an avatar and its frame, a
 * bubble container, a content text and a gift image. bind looks up the six children one by one,
 * keeping the current id so a failure can be reported by name. Only after all six are found does
 * it construct the instance through the private constructor.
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

public final class ItemRecycleChatMessageSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView giftImage;

  private ItemRecycleChatMessageSystemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeText,
      @NonNull ImageView avatarView,
      @NonNull ImageView avatarFrame,
      @NonNull LinearLayout bubbleLayout,
      @NonNull TextView contentText,
      @NonNull ImageView giftImage) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.avatarView = avatarView;
    this.avatarFrame = avatarFrame;
    this.bubbleLayout = bubbleLayout;
    this.contentText = contentText;
    this.giftImage = giftImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleChatMessageSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleChatMessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored by the inflater call and applied afterwards. The row therefore
    // gets the parent's layout params, but bind always receives the row itself. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_recycle_chat_message_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleChatMessageSystemBinding bind(@NonNull View rootView) {
    int id;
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

      // Each lookup searches the views below the root, so nesting depth does not matter; the id
      // only has to exist somewhere in the row.
      id = R.id.avatar_frame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.bubble_layout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      // All six views are non-null at this point, matching the @NonNull fields.
      return new ItemRecycleChatMessageSystemBinding((LinearLayout) rootView, timeText, avatarView, avatarFrame, bubbleLayout, contentText, giftImage);
    }
    // If gift_image alone is missing, the five earlier lookups pass, id is R.id.gift_image, and
    // the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
