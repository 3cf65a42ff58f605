/*
 * Binds a gift message row: a LinearLayout root with a time label, a card container, a gift icon
 * and a price label. inflate builds the row and delegates to bind. bind resolves the four children
 * in a fixed order and constructs the binding only when all of them are found.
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

public final class ItemRecycleChatMessageGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView priceText;

  private ItemRecycleChatMessageGiftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeText,
      @NonNull LinearLayout cardLayout,
      @NonNull ImageView giftIcon,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.cardLayout = cardLayout;
    this.giftIcon = giftIcon;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleChatMessageGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleChatMessageGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the result is the row root, not the parent. With
    // attachToParent true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_recycle_chat_message_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleChatMessageGiftBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. For
    // example, with time_text present and card_layout absent, id is R.id.card_layout when control
    // leaves the block, and the later children are never searched.
    missingId: {
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.card_layout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new ItemRecycleChatMessageGiftBinding((LinearLayout) rootView, timeText, cardLayout, giftIcon, priceText);
    }
    // getResourceName yields the package-qualified form, such as package:id/card_layout, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
