/*
 * Holds typed references to a chat input bar's views: send-image containers and price, a message
 * EditText, a voice TextView, send, coin and gift images, the bar itself and a coin text. There is
 * no inflate method, so the view passed to bind must already be inflated from the matching layout.
 * bind finds the nine children in a fixed order. It either returns an immutable holder with the
 * LinearLayout root or throws a NullPointerException naming the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ChatInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConstraintLayout clSendImg;

  @NonNull
  public final ConstraintLayout clSendImgPrice;

  @NonNull
  public final EditText etChatMessageInputMessage;

  /**
   * Typed as a TextView rather than an EditText, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView etChatMessageInputVoice;

  @NonNull
  public final ImageView ivChatMsgSend;

  @NonNull
  public final AppCompatImageView ivSendImageCoins;

  @NonNull
  public final ImageView ivShowGiftList;

  @NonNull
  public final RelativeLayout rlChatMessageInputBar;

  @NonNull
  public final TextView tvSendImgCoin;

  /**
   * Private so the only source of instances is bind, which checks each argument for null first.
   */
  private ChatInputLayoutBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout clSendImg,
      @NonNull ConstraintLayout clSendImgPrice, @NonNull EditText etChatMessageInputMessage,
      @NonNull TextView etChatMessageInputVoice, @NonNull ImageView ivChatMsgSend,
      @NonNull AppCompatImageView ivSendImageCoins, @NonNull ImageView ivShowGiftList,
      @NonNull RelativeLayout rlChatMessageInputBar, @NonNull TextView tvSendImgCoin) {
    this.root = root;
    this.clSendImg = clSendImg;
    this.clSendImgPrice = clSendImgPrice;
    this.etChatMessageInputMessage = etChatMessageInputMessage;
    this.etChatMessageInputVoice = etChatMessageInputVoice;
    this.ivChatMsgSend = ivChatMsgSend;
    this.ivSendImageCoins = ivSendImageCoins;
    this.ivShowGiftList = ivShowGiftList;
    this.rlChatMessageInputBar = rlChatMessageInputBar;
    this.tvSendImgCoin = tvSendImgCoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Because only bind is offered, the caller owns inflation and attachment; this method just wraps
   * the given view.
   */
  @NonNull
  public static ChatInputLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id tracks the view being searched, so after a break it names the missing one. With
    // cl_send_img found and cl_send_img_price absent, the message names cl_send_img_price.
    missingId: {
      id = R.id.cl_send_img;
      ConstraintLayout clSendImg = ViewBindings.findChildViewById(rootView, id);
      if (clSendImg == null) {
        break missingId;
      }

      id = R.id.cl_send_img_price;
      ConstraintLayout clSendImgPrice = ViewBindings.findChildViewById(rootView, id);
      if (clSendImgPrice == null) {
        break missingId;
      }

      id = R.id.et_chat_message_input_message;
      EditText etChatMessageInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessageInputMessage == null) {
        break missingId;
      }

      // The generic lookup result is assigned to a TextView, so a view of an unrelated type under
      // this id would throw ClassCastException at this assignment.
      id = R.id.et_chat_message_input_voice;
      TextView etChatMessageInputVoice = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessageInputVoice == null) {
        break missingId;
      }

      id = R.id.iv_chat_msg_send;
      ImageView ivChatMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMsgSend == null) {
        break missingId;
      }

      id = R.id.iv_send_image_coins;
      AppCompatImageView ivSendImageCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivSendImageCoins == null) {
        break missingId;
      }

      id = R.id.iv_showGiftList;
      ImageView ivShowGiftList = ViewBindings.findChildViewById(rootView, id);
      if (ivShowGiftList == null) {
        break missingId;
      }

      id = R.id.rl_chat_message_input_bar;
      RelativeLayout rlChatMessageInputBar = ViewBindings.findChildViewById(rootView, id);
      if (rlChatMessageInputBar == null) {
        break missingId;
      }

      id = R.id.tv_send_img_coin;
      TextView tvSendImgCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvSendImgCoin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed; a root of another
      // type throws ClassCastException here.
      return new ChatInputLayoutBinding((LinearLayout) rootView, clSendImg, clSendImgPrice,
          etChatMessageInputMessage, etChatMessageInputVoice, ivChatMsgSend, ivSendImageCoins,
          ivShowGiftList, rlChatMessageInputBar, tvSendImgCoin);
    }
    // Turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
