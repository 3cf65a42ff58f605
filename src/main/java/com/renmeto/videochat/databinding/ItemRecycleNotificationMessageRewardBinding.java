/*
 * Binds the item_recycle_notification_message_reward layout: a LinearLayout root with nine
 * required children of mixed types, including a FrameLayout and a plain View. inflate creates the
 * tree and passes it to bind. bind checks the children in order and either builds the holder or
 * throws at the first absent id. After construction, the fields never change, so a binding stays
 * tied to the views it was built from.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemRecycleNotificationMessageRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final FrameLayout btnClaim;

  @NonNull
  public final TextView tvClaim;

  /**
   * Typed as plain View, so any widget at view_claimed satisfies the lookup.
   */
  @NonNull
  public final View viewClaimed;

  @NonNull
  public final ImageView ivUnread;

  /**
   * Only bind calls this, after confirming that all nine views exist.
   */
  private ItemRecycleNotificationMessageRewardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTime,
      @NonNull LinearLayout llContent,
      @NonNull TextView tvTitle,
      @NonNull TextView tvContent,
      @NonNull TextView tvReward,
      @NonNull FrameLayout btnClaim,
      @NonNull TextView tvClaim,
      @NonNull View viewClaimed,
      @NonNull ImageView ivUnread) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvReward = tvReward;
    this.btnClaim = btnClaim;
    this.tvClaim = tvClaim;
    this.viewClaimed = viewClaimed;
    this.ivUnread = ivUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleNotificationMessageRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleNotificationMessageRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's top view, not the parent. This is the
    // view bind expects.
    View root = inflater.inflate(R.layout.item_recycle_notification_message_reward, parent, false);
    if (attachToParent) {
      // Adds root to parent only on request; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleNotificationMessageRewardBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one exit. Setting id before each lookup lets the code after the block
    // name whichever view was missing.
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.btn_claim;
      // Looked up as a FrameLayout; a view of an unrelated type at btn_claim throws
      // ClassCastException at this assignment.
      FrameLayout btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.view_claimed;
      View viewClaimed = ViewBindings.findChildViewById(rootView, id);
      if (viewClaimed == null) {
        break missingId;
      }

      id = R.id.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; rootView must also be a LinearLayout.
      return new ItemRecycleNotificationMessageRewardBinding((LinearLayout) rootView, tvTime, llContent, tvTitle, tvContent, tvReward, btnClaim, tvClaim, viewClaimed, ivUnread);
    }
    // For example, with tv_reward absent, the four earlier lookups succeed, id holds
    // R.id.tv_reward, and the message names id/tv_reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
