/*
 * Binds a chat unlock-gift view rooted in a FrameLayout, exposing an animation image, a
 * LinearLayout and two texts, one for coins and one for a send label. bind resolves the four
 * children by id in order. It returns a binding with every field set, or throws for the first id
 * not found.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class LayoutChatUnlockGiftBinding implements ViewBinding {
  /**
   * Returned by getRoot; held privately and set once by the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final LinearLayout llFakeGiftLayout;

  @NonNull
  public final TextView tvUnlockGiftCoins;

  @NonNull
  public final TextView tvUnlockGiftSend;

  private LayoutChatUnlockGiftBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAnim,
      @NonNull LinearLayout llFakeGiftLayout, @NonNull TextView tvUnlockGiftCoins,
      @NonNull TextView tvUnlockGiftSend) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.llFakeGiftLayout = llFakeGiftLayout;
    this.tvUnlockGiftCoins = tvUnlockGiftCoins;
    this.tvUnlockGiftSend = tvUnlockGiftSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatUnlockGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ll_fake_gift_layout;
      LinearLayout llFakeGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFakeGiftLayout == null) {
        break missingId;
      }

      id = R.id.tv_unlock_gift_coins;
      TextView tvUnlockGiftCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockGiftCoins == null) {
        break missingId;
      }

      id = R.id.tv_unlock_gift_send;
      TextView tvUnlockGiftSend = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockGiftSend == null) {
        break missingId;
      }

      return new LayoutChatUnlockGiftBinding((FrameLayout) rootView, ivAnim, llFakeGiftLayout,
          tvUnlockGiftCoins, tvUnlockGiftSend);
    }
    // id holds the lookup that returned null, for example tv_unlock_gift_coins when that text is
    // absent, and is turned into its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
