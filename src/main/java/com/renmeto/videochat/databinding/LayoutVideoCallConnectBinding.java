/*
 * Binds a call-connect screen whose root is a RelativeLayout, exposing twenty-one child views plus
 * the root as typed final fields. Instances come from the static bind method, since the
 * constructor is private. bind walks the ids in a fixed order and stops at the first one it cannot
 * find, reporting that resource by name in a NullPointerException. When all are present, bind
 * passes them to the constructor. The binding only caches references; the views themselves stay in
 * the hierarchy it was given.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.app.mvp.match.MatchView;
import com.renmeto.videochat.lite.R;

public final class LayoutVideoCallConnectBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allowBtn;

  @NonNull
  public final ImageView btCallCancel;

  @NonNull
  public final LottieAnimationView btCallStart;

  @NonNull
  public final TextView busyTips;

  /**
   * busyTipsGroup and busyTips are each looked up from the root rather than one within the other,
   * so each id must exist somewhere below the root for bind to succeed.
   */
  @NonNull
  public final LinearLayout busyTipsGroup;

  @NonNull
  public final LottieAnimationView callLike;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ImageView ivOffIcon;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with
   * this id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout llDes;

  @NonNull
  public final MatchView matchAvatar;

  @NonNull
  public final RelativeLayout rlCallCancel;

  @NonNull
  public final ImageView tvCardCancel;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvOffPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvVideoCallUserName;

  @NonNull
  public final TextView videoCallDes;

  @NonNull
  public final TextView videoCallRate;

  @NonNull
  public final TextView videoCallStatus;

  @NonNull
  public final CustomPlayerView videoView;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so the fields
   * always start out non-null; it performs no checks of its own.
   */
  private LayoutVideoCallConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allowBtn, @NonNull ImageView btCallCancel,
      @NonNull LottieAnimationView btCallStart, @NonNull TextView busyTips,
      @NonNull LinearLayout busyTipsGroup, @NonNull LottieAnimationView callLike,
      @NonNull ConstraintLayout clPrice, @NonNull ImageView ivOffIcon, @NonNull ImageView ivPhone,
      @NonNull RelativeLayout rootLayout, @NonNull LinearLayout llDes,
      @NonNull MatchView matchAvatar, @NonNull RelativeLayout rlCallCancel,
      @NonNull ImageView tvCardCancel, @NonNull TextView tvCountDown,
      @NonNull TextView tvOffPrice, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvVideoCallUserName, @NonNull TextView videoCallDes,
      @NonNull TextView videoCallRate, @NonNull TextView videoCallStatus,
      @NonNull CustomPlayerView videoView) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.btCallCancel = btCallCancel;
    this.btCallStart = btCallStart;
    this.busyTips = busyTips;
    this.busyTipsGroup = busyTipsGroup;
    this.callLike = callLike;
    this.clPrice = clPrice;
    this.ivOffIcon = ivOffIcon;
    this.ivPhone = ivPhone;
    this.rootLayout = rootLayout;
    this.llDes = llDes;
    this.matchAvatar = matchAvatar;
    this.rlCallCancel = rlCallCancel;
    this.tvCardCancel = tvCardCancel;
    this.tvCountDown = tvCountDown;
    this.tvOffPrice = tvOffPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvVideoCallUserName = tvVideoCallUserName;
    this.videoCallDes = videoCallDes;
    this.videoCallRate = videoCallRate;
    this.videoCallStatus = videoCallStatus;
    this.videoView = videoView;
  }

  /**
   * Returns the root bind received, narrowed to RelativeLayout for callers of the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Performs twenty-one child lookups and one root cast in a fixed sequence. Each failed lookup
   * breaks out of the labelled block with id still set to the resource being searched, and the
   * code after the block reports it. Reordering these steps changes which id is reported when
   * several views are missing.
   */
  @NonNull
  public static LayoutVideoCallConnectBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // findChildViewById searches every child's subtree below rootView, so nested views resolve
      // but the root never matches; a root that is not a ViewGroup makes this return null, and the
      // reported id is then allow_btn.
      id = R.id.allow_btn;
      // The assignment casts the found view to TextView, so a view of a different class under this
      // id raises ClassCastException rather than the missing-view exception.
      TextView allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.bt_call_cancel;
      ImageView btCallCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCallCancel == null) {
        break missingId;
      }

      id = R.id.bt_call_start;
      LottieAnimationView btCallStart = ViewBindings.findChildViewById(rootView, id);
      if (btCallStart == null) {
        break missingId;
      }

      id = R.id.busy_tips;
      TextView busyTips = ViewBindings.findChildViewById(rootView, id);
      if (busyTips == null) {
        break missingId;
      }

      id = R.id.busy_tips_group;
      LinearLayout busyTipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (busyTipsGroup == null) {
        break missingId;
      }

      id = R.id.call_like;
      LottieAnimationView callLike = ViewBindings.findChildViewById(rootView, id);
      if (callLike == null) {
        break missingId;
      }

      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.iv_off_icon;
      ImageView ivOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOffIcon == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      // The root doubles as rootLayout. This cast throws ClassCastException if the root is not a
      // RelativeLayout, and it runs after the first nine lookups but before the rest.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Lookups resume after the root cast; each id from here on is searched only if every earlier
      // view was found and the cast succeeded.
      id = R.id.ll_des;
      LinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.match_avatar;
      MatchView matchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (matchAvatar == null) {
        break missingId;
      }

      id = R.id.rl_call_cancel;
      RelativeLayout rlCallCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCallCancel == null) {
        break missingId;
      }

      id = R.id.tv_card_cancel;
      ImageView tvCardCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCancel == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_off_price;
      TextView tvOffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOffPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_video_call_user_name;
      TextView tvVideoCallUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallUserName == null) {
        break missingId;
      }

      id = R.id.video_call_des;
      TextView videoCallDes = ViewBindings.findChildViewById(rootView, id);
      if (videoCallDes == null) {
        break missingId;
      }

      id = R.id.video_call_rate;
      TextView videoCallRate = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRate == null) {
        break missingId;
      }

      id = R.id.video_call_status;
      TextView videoCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoCallStatus == null) {
        break missingId;
      }

      id = R.id.video_view;
      CustomPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null, so every constructor argument
      // is non-null; the root goes in twice, as rootView and as rootLayout.
      return new LayoutVideoCallConnectBinding((RelativeLayout) rootView, allowBtn, btCallCancel,
          btCallStart, busyTips, busyTipsGroup, callLike, clPrice, ivOffIcon, ivPhone, rootLayout,
          llDes, matchAvatar, rlCallCancel, tvCardCancel, tvCountDown, tvOffPrice, tvOriginalPrice,
          tvVideoCallUserName, videoCallDes, videoCallRate, videoCallStatus, videoView);
    }
    // Runs only via break. For example, if allow_btn through iv_phone resolve and the cast
    // succeeds but ll_des is absent, id still holds R.id.ll_des, so the message names it and the
    // remaining ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent required view surfaces as this NullPointerException with the resource name
    // appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
