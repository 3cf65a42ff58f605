/*
 * Gives typed access to one inflated row layout: its RelativeLayout root and fifteen named child
 * views. Callers either use inflate, which inflates the layout resource and then passes it to
 * bind, or call bind directly on a view they already hold. bind looks up every child by ID before
 * the private constructor runs, so any instance it returns has every field set to a non-null view.
 * When a lookup fails, no instance is built and bind throws instead.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemRecycleSwipeChatBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a RelativeLayout, so callers get the concrete root
   * type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout greetingIcon;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  /**
   * The generic lookup in bind is cast to CircleImageView at the assignment, so a view of a
   * different class under that ID fails there with a ClassCastException rather than reaching this
   * field.
   */
  @NonNull
  public final CircleImageView chatMsgAvatar;

  @NonNull
  public final ImageView chatMsgMute;

  @NonNull
  public final AppCompatImageView intimacyLevel;

  @NonNull
  public final RelativeLayout chatMsgAvatarContainer;

  @NonNull
  public final TextView chatMsgContent;

  @NonNull
  public final TextView chatMsgCount;

  @NonNull
  public final TextView chatMsgMoreTenCount;

  @NonNull
  public final TextView chatMsgName;

  @NonNull
  public final TextView chatMsgTime;

  /**
   * Declared as plain View, like deleteColorView below, so any widget class placed under these IDs
   * is accepted.
   */
  @NonNull
  public final View onlineIndicator;

  @NonNull
  public final View deleteColorView;

  /**
   * Reached only from bind after all fifteen lookups succeed; it stores each reference as given.
   */
  private ItemRecycleSwipeChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout greetingIcon, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView secondIcon, @NonNull AppCompatImageView thirdIcon,
      @NonNull CircleImageView chatMsgAvatar, @NonNull ImageView chatMsgMute,
      @NonNull AppCompatImageView intimacyLevel, @NonNull RelativeLayout chatMsgAvatarContainer,
      @NonNull TextView chatMsgContent, @NonNull TextView chatMsgCount,
      @NonNull TextView chatMsgMoreTenCount, @NonNull TextView chatMsgName,
      @NonNull TextView chatMsgTime, @NonNull View onlineIndicator, @NonNull View deleteColorView) {
    this.rootView = rootView;
    this.greetingIcon = greetingIcon;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.chatMsgAvatar = chatMsgAvatar;
    this.chatMsgMute = chatMsgMute;
    this.intimacyLevel = intimacyLevel;
    this.chatMsgAvatarContainer = chatMsgAvatarContainer;
    this.chatMsgContent = chatMsgContent;
    this.chatMsgCount = chatMsgCount;
    this.chatMsgMoreTenCount = chatMsgMoreTenCount;
    this.chatMsgName = chatMsgName;
    this.chatMsgTime = chatMsgTime;
    this.onlineIndicator = onlineIndicator;
    this.deleteColorView = deleteColorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleSwipeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams, while
    // attaching stays under this method's control. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_recycle_swipe_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child is missing, the exception is raised with
    // the row already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemRecycleSwipeChatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the ID just
    // searched. Lookup order therefore decides which ID is named: if both iv_2 and
    // tv_chat_msg_time are absent, iv_2 is reported because it is checked first.
    missingId: {
      id = R.id.cl_greeting_icon;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself, so each ID must belong to a descendant.
      ConstraintLayout greetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (greetingIcon == null) {
        break missingId;
      }

      id = R.id.iv_1;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.iv_2;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.iv_3;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.iv_chat_msg_avator;
      CircleImageView chatMsgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgAvatar == null) {
        break missingId;
      }

      id = R.id.iv_chat_msg_mute;
      ImageView chatMsgMute = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgMute == null) {
        break missingId;
      }

      id = R.id.iv_intimacy_level;
      AppCompatImageView intimacyLevel = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLevel == null) {
        break missingId;
      }

      id = R.id.rl_chat_msg_avator;
      RelativeLayout chatMsgAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgAvatarContainer == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg_content;
      TextView chatMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg_count;
      TextView chatMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgCount == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg_more_ten_count;
      TextView chatMsgMoreTenCount = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgMoreTenCount == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg_name;
      TextView chatMsgName = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgName == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg_time;
      TextView chatMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgTime == null) {
        break missingId;
      }

      id = R.id.v_online;
      View onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.view_delete_color;
      View deleteColorView = ViewBindings.findChildViewById(rootView, id);
      if (deleteColorView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root class throws a
      // ClassCastException here, even when every child was found.
      return new ItemRecycleSwipeChatBinding((RelativeLayout) rootView, greetingIcon, firstIcon,
          secondIcon, thirdIcon, chatMsgAvatar, chatMsgMute, intimacyLevel, chatMsgAvatarContainer,
          chatMsgContent, chatMsgCount, chatMsgMoreTenCount, chatMsgName, chatMsgTime,
          onlineIndicator, deleteColorView);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/iv_1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
