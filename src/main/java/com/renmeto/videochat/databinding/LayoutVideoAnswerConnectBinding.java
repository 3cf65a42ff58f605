/*
 * Wraps an inflated video-answer layout whose root is a RelativeLayout and gives typed access to
 * fourteen child views plus the root, which is exposed twice. Instances come from the static bind
 * method, because the constructor is private. bind resolves each child by resource id in a fixed
 * order. It either hands all of them to the constructor or throws as soon as one is missing. The
 * resulting object keeps those references in final fields, so callers read views directly instead
 * of repeating lookups.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.app.mvp.match.MatchView;
import com.renmeto.videochat.lite.R;

public final class LayoutVideoAnswerConnectBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btCallCancel;

  @NonNull
  public final LottieAnimationView btCallStart;

  @NonNull
  public final LottieAnimationView callLike;

  @NonNull
  public final FrameLayout flPrice;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child, so this is
   * not a separate nested layout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MatchView matchAvatar;

  @NonNull
  public final ImageView tvCardCancel;

  @NonNull
  public final TextView tvCoinsFree;

  @NonNull
  public final TextView tvDiscountLine;

  @NonNull
  public final TextView tvFreeCall1;

  @NonNull
  public final TextView videoCallDes;

  @NonNull
  public final TextView videoCallPrice;

  @NonNull
  public final TextView videoCallStatus;

  @NonNull
  public final CustomPlayerView videoView;

  /**
   * Only bind calls this constructor, and bind has already checked every argument against null, so
   * the constructor just stores them.
   */
  private LayoutVideoAnswerConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btCallCancel, @NonNull LottieAnimationView btCallStart,
      @NonNull LottieAnimationView callLike, @NonNull FrameLayout flPrice,
      @NonNull ImageView ivPhone, @NonNull RelativeLayout rootLayout,
      @NonNull MatchView matchAvatar, @NonNull ImageView tvCardCancel,
      @NonNull TextView tvCoinsFree, @NonNull TextView tvDiscountLine,
      @NonNull TextView tvFreeCall1, @NonNull TextView videoCallDes,
      @NonNull TextView videoCallPrice, @NonNull TextView videoCallStatus,
      @NonNull CustomPlayerView videoView) {
    this.rootView = rootView;
    this.btCallCancel = btCallCancel;
    this.btCallStart = btCallStart;
    this.callLike = callLike;
    this.flPrice = flPrice;
    this.ivPhone = ivPhone;
    this.rootLayout = rootLayout;
    this.matchAvatar = matchAvatar;
    this.tvCardCancel = tvCardCancel;
    this.tvCoinsFree = tvCoinsFree;
    this.tvDiscountLine = tvDiscountLine;
    this.tvFreeCall1 = tvFreeCall1;
    this.videoCallDes = videoCallDes;
    this.videoCallPrice = videoCallPrice;
    this.videoCallStatus = videoCallStatus;
    this.videoView = videoView;
  }

  /**
   * Returns the same root that bind received, with the ViewBinding return type narrowed to
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child under rootView in the listed order. The first null lookup leaves
   * the labelled block early, and the code after the block turns id into a resource name for the
   * exception.
   */
  @NonNull
  public static LayoutVideoAnswerConnectBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the subtrees of rootView's children, so nested
      // views match but the root itself never does; a root that is not a ViewGroup yields null
      // here.
      id = R.id.bt_call_cancel;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view exception.
      ImageView btCallCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCallCancel == null) {
        break missingId;
      }

      id = R.id.bt_call_start;
      LottieAnimationView btCallStart = ViewBindings.findChildViewById(rootView, id);
      if (btCallStart == null) {
        break missingId;
      }

      id = R.id.call_like;
      LottieAnimationView callLike = ViewBindings.findChildViewById(rootView, id);
      if (callLike == null) {
        break missingId;
      }

      id = R.id.fl_price;
      FrameLayout flPrice = ViewBindings.findChildViewById(rootView, id);
      if (flPrice == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      // The root is used as rootLayout directly. This cast throws ClassCastException if the root
      // is not a RelativeLayout, before the remaining lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.match_avatar;
      MatchView matchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (matchAvatar == null) {
        break missingId;
      }

      id = R.id.tv_card_cancel;
      ImageView tvCardCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCancel == null) {
        break missingId;
      }

      id = R.id.tv_coinsFree;
      TextView tvCoinsFree = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsFree == null) {
        break missingId;
      }

      id = R.id.tv_discountLine;
      TextView tvDiscountLine = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLine == null) {
        break missingId;
      }

      id = R.id.tv_free_call1;
      TextView tvFreeCall1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCall1 == null) {
        break missingId;
      }

      id = R.id.video_call_des;
      TextView videoCallDes = ViewBindings.findChildViewById(rootView, id);
      if (videoCallDes == null) {
        break missingId;
      }

      id = R.id.video_call_price;
      TextView videoCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (videoCallPrice == null) {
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

      // Reached only after all fourteen lookups succeed, so every constructor argument is
      // non-null; the same root is passed as both rootView and rootLayout.
      return new LayoutVideoAnswerConnectBinding((RelativeLayout) rootView, btCallCancel,
          btCallStart, callLike, flPrice, ivPhone, rootLayout, matchAvatar, tvCardCancel,
          tvCoinsFree, tvDiscountLine, tvFreeCall1, videoCallDes, videoCallPrice, videoCallStatus,
          videoView);
    }
    // Runs only via break. For example, if the first four lookups succeed and iv_phone is absent,
    // id still equals R.id.iv_phone, so the message names that resource and later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the exception type callers see for any absent required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
