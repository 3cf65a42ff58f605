/*
 * Binds the frag_chat_message layout, whose root is a FrameLayout. inflate builds the tree and
 * bind looks up 35 descendants by id beneath it in a fixed order, then passes them to the private
 * constructor. The view with id ll_chat_message_input_bar is not stored as a plain view; it is
 * wrapped by ChatInputLayoutBinding.bind, so this binding holds a nested binding for that part of
 * the tree. Two fields hold ViewStub objects rather than the views those stubs would inflate. The
 * first id with no matching view ends bind with a NullPointerException that names it.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.mvp.chatmessage.view.ChatMediaLayout;
import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.app.widget.ClassicsHeader;
import com.renmeto.videochat.app.widget.SlideLayout;
import com.renmeto.videochat.lite.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragChatMessageBinding implements ViewBinding {
  /**
   * Holds the view given to bind, narrowed to FrameLayout, and returned by getRoot with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatMediaLayout chatMessageLayout;

  @NonNull
  public final CircleImageView titleAvatar;

  @NonNull
  public final ConstraintLayout topLevelLayout;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final FrameLayout mediaLayout;

  @NonNull
  public final FrameLayout topViewLayout;

  @NonNull
  public final AppCompatImageView blackImage;

  @NonNull
  public final ImageView titleBackImage;

  @NonNull
  public final ImageView titleMoreImage;

  @NonNull
  public final ImageView titleMuteImage;

  @NonNull
  public final AppCompatImageView intimacyLevelImage;

  @NonNull
  public final AppCompatImageView reportImage;

  /**
   * Holds the binding built from the view with id ll_chat_message_input_bar, not that view; the
   * views of that part of the tree are reached through this object.
   */
  @NonNull
  public final ChatInputLayoutBinding chatInputBar;

  @NonNull
  public final LinearLayout chatRootLayout;

  @NonNull
  public final LinearLayout touchableLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout topNoLevelLayout;

  /**
   * Holds the ViewStub itself. After a ViewStub inflates, it removes itself from its parent, so
   * this reference then points to a view that is no longer in the tree.
   */
  @NonNull
  public final ViewStub unlockGiftStub;

  @NonNull
  public final LottieAnimationView inputVideoAnimation;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout titleAvatarLayout;

  @NonNull
  public final RecyclerView quickMsgList;

  /**
   * Like unlockGiftStub, this holds the stub object and not the view it inflates.
   */
  @NonNull
  public final ViewStub vipFreeMsgStub;

  @NonNull
  public final CircleImageView leftTitleAvatar;

  @NonNull
  public final CircleImageView rightTitleAvatar;

  @NonNull
  public final View titleOnlineView;

  @NonNull
  public final TextView titleNameText;

  @NonNull
  public final TextView videoCallRestrictText;

  @NonNull
  public final TextView freeCallText;

  @NonNull
  public final AppCompatTextView intimacyLevelText;

  @NonNull
  public final View onlineView;

  @NonNull
  public final GiftDisplayView sendGiftSuccessView;

  @NonNull
  public final ImageView ivHeaderGift;

  @NonNull
  public final SlideLayout slideLayout;

  /**
   * All arguments are positional, and several share a type: three CircleImageView, four
   * LinearLayout, two RecyclerView and two ViewStub. A swapped pair would still compile, so this
   * order must be kept in step with the call at the end of bind.
   */
  private FragChatMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ChatMediaLayout chatMessageLayout, @NonNull CircleImageView titleAvatar,
      @NonNull ConstraintLayout topLevelLayout, @NonNull ClassicsHeader classicsHeader,
      @NonNull FrameLayout mediaLayout, @NonNull FrameLayout topViewLayout,
      @NonNull AppCompatImageView blackImage, @NonNull ImageView titleBackImage,
      @NonNull ImageView titleMoreImage, @NonNull ImageView titleMuteImage,
      @NonNull AppCompatImageView intimacyLevelImage, @NonNull AppCompatImageView reportImage,
      @NonNull ChatInputLayoutBinding chatInputBar, @NonNull LinearLayout chatRootLayout,
      @NonNull LinearLayout touchableLayout, @NonNull LinearLayout titleLayout,
      @NonNull LinearLayout topNoLevelLayout, @NonNull ViewStub unlockGiftStub,
      @NonNull LottieAnimationView inputVideoAnimation, @NonNull RecyclerView messagesList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout titleAvatarLayout,
      @NonNull RecyclerView quickMsgList, @NonNull ViewStub vipFreeMsgStub,
      @NonNull CircleImageView leftTitleAvatar, @NonNull CircleImageView rightTitleAvatar,
      @NonNull View titleOnlineView, @NonNull TextView titleNameText,
      @NonNull TextView videoCallRestrictText, @NonNull TextView freeCallText,
      @NonNull AppCompatTextView intimacyLevelText, @NonNull View onlineView,
      @NonNull GiftDisplayView sendGiftSuccessView, @NonNull ImageView ivHeaderGift,
      @NonNull SlideLayout slideLayout) {
    this.rootView = rootView;
    this.chatMessageLayout = chatMessageLayout;
    this.titleAvatar = titleAvatar;
    this.topLevelLayout = topLevelLayout;
    this.classicsHeader = classicsHeader;
    this.mediaLayout = mediaLayout;
    this.topViewLayout = topViewLayout;
    this.blackImage = blackImage;
    this.titleBackImage = titleBackImage;
    this.titleMoreImage = titleMoreImage;
    this.titleMuteImage = titleMuteImage;
    this.intimacyLevelImage = intimacyLevelImage;
    this.reportImage = reportImage;
    this.chatInputBar = chatInputBar;
    this.chatRootLayout = chatRootLayout;
    this.touchableLayout = touchableLayout;
    this.titleLayout = titleLayout;
    this.topNoLevelLayout = topNoLevelLayout;
    this.unlockGiftStub = unlockGiftStub;
    this.inputVideoAnimation = inputVideoAnimation;
    this.messagesList = messagesList;
    this.refreshLayout = refreshLayout;
    this.titleAvatarLayout = titleAvatarLayout;
    this.quickMsgList = quickMsgList;
    this.vipFreeMsgStub = vipFreeMsgStub;
    this.leftTitleAvatar = leftTitleAvatar;
    this.rightTitleAvatar = rightTitleAvatar;
    this.titleOnlineView = titleOnlineView;
    this.titleNameText = titleNameText;
    this.videoCallRestrictText = videoCallRestrictText;
    this.freeCallText = freeCallText;
    this.intimacyLevelText = intimacyLevelText;
    this.onlineView = onlineView;
    this.sendGiftSuccessView = sendGiftSuccessView;
    this.ivHeaderGift = ivHeaderGift;
    this.slideLayout = slideLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload is declared here, so callers always pass parent and
   * attachToParent; parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's root, which bind needs;
    // asking it to attach would make it return parent instead.
    View root = inflater.inflate(R.layout.frag_chat_message, parent, false);
    if (attachToParent) {
      // Dereferences parent without a check, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragChatMessageBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so a break leaves id on the view that was missing;
    // reaching the return inside the block means all 35 were found.
    missingId: {
      id = R.id.chat_message_layout;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The result is cast to the variable's type, so a view of the wrong class with this id
      // throws ClassCastException rather than breaking out.
      ChatMediaLayout chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.id.civ_chat_message_title_avatar;
      CircleImageView titleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (titleAvatar == null) {
        break missingId;
      }

      id = R.id.cl_top_have_level;
      ConstraintLayout topLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLevelLayout == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.fl_media_layout;
      FrameLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.fl_top_view;
      FrameLayout topViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (topViewLayout == null) {
        break missingId;
      }

      id = R.id.iv_black;
      AppCompatImageView blackImage = ViewBindings.findChildViewById(rootView, id);
      if (blackImage == null) {
        break missingId;
      }

      id = R.id.iv_chat_message_title_back;
      ImageView titleBackImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBackImage == null) {
        break missingId;
      }

      id = R.id.iv_chat_message_title_more;
      ImageView titleMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (titleMoreImage == null) {
        break missingId;
      }

      id = R.id.iv_chat_message_title_mute;
      ImageView titleMuteImage = ViewBindings.findChildViewById(rootView, id);
      if (titleMuteImage == null) {
        break missingId;
      }

      id = R.id.iv_intimacy_level;
      AppCompatImageView intimacyLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLevelImage == null) {
        break missingId;
      }

      id = R.id.iv_report;
      AppCompatImageView reportImage = ViewBindings.findChildViewById(rootView, id);
      if (reportImage == null) {
        break missingId;
      }

      id = R.id.ll_chat_message_input_bar;
      // Fetched as a plain View because it is only handed to the nested bind below, which does its
      // own typed lookups inside it.
      View chatInputBar = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this nested bind throws, the exception leaves
      // this method and none of the ids after this point are checked.
      ChatInputLayoutBinding binding_chatInputBar = ChatInputLayoutBinding.bind(chatInputBar);

      id = R.id.ll_chat_message_root_view;
      LinearLayout chatRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRootLayout == null) {
        break missingId;
      }

      id = R.id.ll_chat_message_touchable_view;
      LinearLayout touchableLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchableLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.ll_top_no_level;
      LinearLayout topNoLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topNoLevelLayout == null) {
        break missingId;
      }

      id = R.id.ll_unlock_gift_root;
      // Expects the stub to still be in the tree, that is, not yet inflated. An inflated ViewStub
      // has removed itself from its parent and is no longer found under its own id.
      ViewStub unlockGiftStub = ViewBindings.findChildViewById(rootView, id);
      if (unlockGiftStub == null) {
        break missingId;
      }

      id = R.id.lottie_chat_msg_inpu_video;
      LottieAnimationView inputVideoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (inputVideoAnimation == null) {
        break missingId;
      }

      id = R.id.recycle_chat_messages;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_chat_message_title_avatar;
      RelativeLayout titleAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAvatarLayout == null) {
        break missingId;
      }

      id = R.id.rv_quick_msg;
      RecyclerView quickMsgList = ViewBindings.findChildViewById(rootView, id);
      if (quickMsgList == null) {
        break missingId;
      }

      id = R.id.stub_vip_free_msg;
      // The second stub; the same not-yet-inflated expectation applies.
      ViewStub vipFreeMsgStub = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeMsgStub == null) {
        break missingId;
      }

      id = R.id.title_avatar_left;
      CircleImageView leftTitleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleAvatar == null) {
        break missingId;
      }

      id = R.id.title_avatar_right;
      CircleImageView rightTitleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightTitleAvatar == null) {
        break missingId;
      }

      id = R.id.title_online;
      View titleOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (titleOnlineView == null) {
        break missingId;
      }

      id = R.id.tv_chat_message_title_name;
      TextView titleNameText = ViewBindings.findChildViewById(rootView, id);
      if (titleNameText == null) {
        break missingId;
      }

      id = R.id.tv_chat_message_video_call_restrict;
      TextView videoCallRestrictText = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRestrictText == null) {
        break missingId;
      }

      id = R.id.tv_free_call1;
      TextView freeCallText = ViewBindings.findChildViewById(rootView, id);
      if (freeCallText == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_level;
      AppCompatTextView intimacyLevelText = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLevelText == null) {
        break missingId;
      }

      id = R.id.v_online;
      View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.v_send_gift_success;
      GiftDisplayView sendGiftSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftSuccessView == null) {
        break missingId;
      }

      id = R.id.iv_header_gift;
      ImageView ivHeaderGift = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderGift == null) {
        break missingId;
      }

      id = R.id.slide_layout;
      SlideLayout slideLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException after all lookups
      // have passed. binding_chatInputBar, not the raw input-bar view, goes into the chatInputBar
      // slot.
      return new FragChatMessageBinding((FrameLayout) rootView, chatMessageLayout, titleAvatar,
          topLevelLayout, classicsHeader, mediaLayout, topViewLayout, blackImage, titleBackImage,
          titleMoreImage, titleMuteImage, intimacyLevelImage, reportImage, binding_chatInputBar,
          chatRootLayout, touchableLayout, titleLayout, topNoLevelLayout, unlockGiftStub,
          inputVideoAnimation, messagesList, refreshLayout, titleAvatarLayout, quickMsgList,
          vipFreeMsgStub, leftTitleAvatar, rightTitleAvatar, titleOnlineView, titleNameText,
          videoCallRestrictText, freeCallText, intimacyLevelText, onlineView, sendGiftSuccessView,
          ivHeaderGift, slideLayout);
    }
    // Only the first missing id in lookup order is named: if both iv_report and rv_quick_msg are
    // absent, the message names iv_report. A failure inside the nested input-bar bind does not
    // reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
