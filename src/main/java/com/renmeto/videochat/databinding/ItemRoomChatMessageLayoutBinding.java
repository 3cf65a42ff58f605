/*
 * Gives typed access to a message row whose root is a LinearLayout: an avatar, a background
 * container, two text views and a divider. inflate inflates the layout without attaching it, adds
 * it to parent if asked, and then hands it to bind. bind looks up all five children and builds the
 * binding only when each one is found; otherwise it throws, naming the missing ID.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemRoomChatMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Found by a child lookup that skips the root, so this LinearLayout is a descendant of the root
   * and not the root itself.
   */
  @NonNull
  public final LinearLayout messageBg;

  @NonNull
  public final TextView rawText;

  @NonNull
  public final TextView translatedText;

  @NonNull
  public final View divider;

  private ItemRoomChatMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull LinearLayout messageBg, @NonNull TextView rawText,
      @NonNull TextView translatedText, @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.messageBg = messageBg;
    this.rawText = rawText;
    this.translatedText = translatedText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomChatMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_room_chat_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomChatMessageLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // Lookups run in the order avatar, background, raw text, translated text, divider. On a break,
    // id holds the one that failed, so with both tv_raw_text and v_divider absent, tv_raw_text is
    // the one reported.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ll_msgBg;
      LinearLayout messageBg = ViewBindings.findChildViewById(rootView, id);
      if (messageBg == null) {
        break missingId;
      }

      id = R.id.tv_raw_text;
      TextView rawText = ViewBindings.findChildViewById(rootView, id);
      if (rawText == null) {
        break missingId;
      }

      id = R.id.tv_translated_text;
      TextView translatedText = ViewBindings.findChildViewById(rootView, id);
      if (translatedText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new ItemRoomChatMessageLayoutBinding((LinearLayout) rootView, avatar, messageBg,
          rawText, translatedText, divider);
    }
    // The resource name gives the full package:type/entry form of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
