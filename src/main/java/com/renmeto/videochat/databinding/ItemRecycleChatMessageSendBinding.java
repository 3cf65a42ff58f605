/*
 * Gives typed, direct access to the views of the sent-message list item, so callers read fields
 * instead of calling findViewById. inflate builds the tree from
 * R.layout.item_recycle_chat_message_send and hands it to bind. bind can also be called on an
 * existing tree. bind resolves twenty-one ids in a fixed order and either returns an instance
 * whose fields are all non-null or throws at the first id it cannot find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout 'item_recycle_chat_message_send.xml'.
 */
public final class ItemRecycleChatMessageSendBinding implements ViewBinding {
  /**
   * Top view of the item, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final ImageView avatarFrame2;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final CircleImageView avatarView2;

  /**
   * Filled from R.id.fl_avatar_layout, not an id matching the field name; the same holds for
   * avatarLayout2 and fl_avatar_layout2.
   */
  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final FrameLayout avatarLayout2;

  /**
   * Declared as RoundRatioLayout, so the view under fl_media_layout in this layout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final RoundRatioLayout flMediaLayout;

  /**
   * Filled from R.id.iv_image, so a search for the field name among the layout ids finds nothing.
   */
  @NonNull
  public final ImageView image;

  /**
   * Must be AppCompatImageView or a subclass here, while both status icons below carry the same
   * requirement; a plain ImageView under any of these ids fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView ivMediaImage;

  @NonNull
  public final ImageView ivRecycleChatSendVideoIcon;

  @NonNull
  public final AppCompatImageView ivSendImgStatusError;

  @NonNull
  public final AppCompatImageView ivSendImgStatusLoading;

  @NonNull
  public final LinearLayout llMediaRoot;

  @NonNull
  public final LinearLayout llSendView;

  @NonNull
  public final LottieAnimationView ltVoice;

  @NonNull
  public final ProgressBar pbVoice;

  @NonNull
  public final RelativeLayout rlRecycleChatSendContent;

  @NonNull
  public final TextView tvRecycleChatSendContent;

  @NonNull
  public final TextView tvRecycleChatSendTime;

  @NonNull
  public final TextView tvSendChatVoiceLen;

  @NonNull
  public final View viewLoadingBg;

  /**
   * Private, so every instance comes from bind after all arguments passed their null checks; it
   * only stores references.
   */
  private ItemRecycleChatMessageSendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarFrame, @NonNull ImageView avatarFrame2,
      @NonNull CircleImageView avatarView, @NonNull CircleImageView avatarView2,
      @NonNull FrameLayout avatarLayout, @NonNull FrameLayout avatarLayout2,
      @NonNull RoundRatioLayout flMediaLayout, @NonNull ImageView image,
      @NonNull AppCompatImageView ivMediaImage, @NonNull ImageView ivRecycleChatSendVideoIcon,
      @NonNull AppCompatImageView ivSendImgStatusError,
      @NonNull AppCompatImageView ivSendImgStatusLoading, @NonNull LinearLayout llMediaRoot,
      @NonNull LinearLayout llSendView, @NonNull LottieAnimationView ltVoice,
      @NonNull ProgressBar pbVoice, @NonNull RelativeLayout rlRecycleChatSendContent,
      @NonNull TextView tvRecycleChatSendContent, @NonNull TextView tvRecycleChatSendTime,
      @NonNull TextView tvSendChatVoiceLen, @NonNull View viewLoadingBg) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.avatarFrame2 = avatarFrame2;
    this.avatarView = avatarView;
    this.avatarView2 = avatarView2;
    this.avatarLayout = avatarLayout;
    this.avatarLayout2 = avatarLayout2;
    this.flMediaLayout = flMediaLayout;
    this.image = image;
    this.ivMediaImage = ivMediaImage;
    this.ivRecycleChatSendVideoIcon = ivRecycleChatSendVideoIcon;
    this.ivSendImgStatusError = ivSendImgStatusError;
    this.ivSendImgStatusLoading = ivSendImgStatusLoading;
    this.llMediaRoot = llMediaRoot;
    this.llSendView = llSendView;
    this.ltVoice = ltVoice;
    this.pbVoice = pbVoice;
    this.rlRecycleChatSendContent = rlRecycleChatSendContent;
    this.tvRecycleChatSendContent = tvRecycleChatSendContent;
    this.tvRecycleChatSendTime = tvRecycleChatSendTime;
    this.tvSendChatVoiceLen = tvSendChatVoiceLen;
    this.viewLoadingBg = viewLoadingBg;
  }

  /**
   * Returns the LinearLayout bind received, typed so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to inflate only for layout params, with attaching forced off so inflate
   * returns the item view rather than the parent; addView attaches it afterwards when asked. A
   * true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemRecycleChatMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycle_chat_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind applies the same required-view checks to freshly inflated trees.
    return bind(root);
  }

  /**
   * Requires rootView to be this layout's top LinearLayout; the cast at the end throws
   * ClassCastException otherwise, after every lookup has passed.
   */
  @NonNull
  public static ItemRecycleChatMessageSendBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block before the constructor call, leaving id set to the
    // first missing id. For example, with avatar_frame present and avatar_frame2 absent, id is
    // R.id.avatar_frame2 at the throw, and later ids are never looked up.
    missingId: {
      id = R.id.avatar_frame;
      // The lookup result is cast to the local's declared type, so a view with this id but an
      // incompatible class throws ClassCastException here instead of being reported as missing.
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_frame2;
      ImageView avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatar_view2;
      CircleImageView avatarView2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView2 == null) {
        break missingId;
      }

      id = R.id.fl_avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.fl_avatar_layout2;
      FrameLayout avatarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout2 == null) {
        break missingId;
      }

      id = R.id.fl_media_layout;
      RoundRatioLayout flMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMediaLayout == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_media_image;
      AppCompatImageView ivMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaImage == null) {
        break missingId;
      }

      id = R.id.iv_recycle_chat_send_video_icon;
      ImageView ivRecycleChatSendVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecycleChatSendVideoIcon == null) {
        break missingId;
      }

      id = R.id.iv_send_img_status_error;
      AppCompatImageView ivSendImgStatusError = ViewBindings.findChildViewById(rootView, id);
      if (ivSendImgStatusError == null) {
        break missingId;
      }

      id = R.id.iv_send_img_status_loading;
      AppCompatImageView ivSendImgStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivSendImgStatusLoading == null) {
        break missingId;
      }

      id = R.id.ll_media_root;
      LinearLayout llMediaRoot = ViewBindings.findChildViewById(rootView, id);
      if (llMediaRoot == null) {
        break missingId;
      }

      id = R.id.ll_send_view;
      LinearLayout llSendView = ViewBindings.findChildViewById(rootView, id);
      if (llSendView == null) {
        break missingId;
      }

      id = R.id.lt_voice;
      LottieAnimationView ltVoice = ViewBindings.findChildViewById(rootView, id);
      if (ltVoice == null) {
        break missingId;
      }

      id = R.id.pb_voice;
      ProgressBar pbVoice = ViewBindings.findChildViewById(rootView, id);
      if (pbVoice == null) {
        break missingId;
      }

      id = R.id.rl_recycle_chat_send_content;
      RelativeLayout rlRecycleChatSendContent = ViewBindings.findChildViewById(rootView, id);
      if (rlRecycleChatSendContent == null) {
        break missingId;
      }

      id = R.id.tv_recycle_chat_send_content;
      TextView tvRecycleChatSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleChatSendContent == null) {
        break missingId;
      }

      id = R.id.tv_recycle_chat_send_time;
      TextView tvRecycleChatSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleChatSendTime == null) {
        break missingId;
      }

      id = R.id.tv_send_chat_voice_len;
      TextView tvSendChatVoiceLen = ViewBindings.findChildViewById(rootView, id);
      if (tvSendChatVoiceLen == null) {
        break missingId;
      }

      id = R.id.view_loading_bg;
      // Plain View, so only the presence of this id is checked, not its class.
      View viewLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingBg == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which has to be updated with the field
      // list whenever the layout's views change.
      return new ItemRecycleChatMessageSendBinding((LinearLayout) rootView, avatarFrame, avatarFrame2,
          avatarView, avatarView2, avatarLayout, avatarLayout2, flMediaLayout, image, ivMediaImage,
          ivRecycleChatSendVideoIcon, ivSendImgStatusError, ivSendImgStatusLoading, llMediaRoot,
          llSendView, ltVoice, pbVoice, rlRecycleChatSendContent, tvRecycleChatSendContent,
          tvRecycleChatSendTime, tvSendChatVoiceLen, viewLoadingBg);
    }
    // The numeric id is turned into its package:type/entry resource name so the exception message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
