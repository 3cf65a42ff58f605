/*
 * Binds a FrameLayout-rooted layout holding two banner FrameLayouts, two LinearLayouts, a recycler
 * view, several text views, a stopwatch view, a gift display view, a match detail view and a
 * placeholder view. bind walks the ids in a fixed order and casts the root in place of one lookup.
 * It builds the binding only when every lookup returns a view; otherwise the first absent id is
 * named in a NullPointerException. All fields are final, so each binding refers to one inflated
 * tree for its whole life.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.rvc.view.MatchSuccessDetailView;
import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.app.view.StopWatchView;
import com.renmeto.videochat.lite.R;

public final class ViewDiscoverMatchNewUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view found under R.id.fl_banner_container, a descendant of the root, and not the
   * root itself.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * bind fills this field with the root cast to FrameLayout, so it is the same object getRoot
   * returns and is distinct from bannerContainer.
   */
  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final LinearLayout llChatMessage;

  @NonNull
  public final LinearLayout llRvc2pcNoMoney;

  @NonNull
  public final MatchSuccessDetailView matchSuccessDetailView;

  @NonNull
  public final RecyclerView rvChatMessages;

  @NonNull
  public final TextView tvPcPrivateFee;

  @NonNull
  public final TextView tvRvc2pcAdd;

  @NonNull
  public final TextView tvRvc2pcCountdown;

  @NonNull
  public final TextView tvRvc2pcCountdownDes;

  @NonNull
  public final StopWatchView tvVideoCallDuration;

  @NonNull
  public final GiftDisplayView vSendGiftSuccess;

  @NonNull
  public final View viewBottomPlaceholder;

  /**
   * Private so that instances come only from bind. bannerContainer and flBannerContainer are
   * adjacent FrameLayout parameters, so swapping them would still compile but would give each
   * field the other's view.
   */
  private ViewDiscoverMatchNewUserBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull FrameLayout flBannerContainer,
      @NonNull LinearLayout llChatMessage, @NonNull LinearLayout llRvc2pcNoMoney,
      @NonNull MatchSuccessDetailView matchSuccessDetailView, @NonNull RecyclerView rvChatMessages,
      @NonNull TextView tvPcPrivateFee, @NonNull TextView tvRvc2pcAdd,
      @NonNull TextView tvRvc2pcCountdown, @NonNull TextView tvRvc2pcCountdownDes,
      @NonNull StopWatchView tvVideoCallDuration, @NonNull GiftDisplayView vSendGiftSuccess,
      @NonNull View viewBottomPlaceholder) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.flBannerContainer = flBannerContainer;
    this.llChatMessage = llChatMessage;
    this.llRvc2pcNoMoney = llRvc2pcNoMoney;
    this.matchSuccessDetailView = matchSuccessDetailView;
    this.rvChatMessages = rvChatMessages;
    this.tvPcPrivateFee = tvPcPrivateFee;
    this.tvRvc2pcAdd = tvRvc2pcAdd;
    this.tvRvc2pcCountdown = tvRvc2pcCountdown;
    this.tvRvc2pcCountdownDes = tvRvc2pcCountdownDes;
    this.tvVideoCallDuration = tvVideoCallDuration;
    this.vSendGiftSuccess = vSendGiftSuccess;
    this.viewBottomPlaceholder = viewBottomPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverMatchNewUserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Every null check breaks to the throw after this block; the single return inside it is the
    // only normal exit.
    missingId: {
      id = R.id.fl_banner_container;
      // The field name differs from the id. A missing view here is reported under the id name
      // fl_banner_container.
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, between the first and second lookups. A root that
      // is not a FrameLayout fails here with ClassCastException once the banner lookup has passed.
      FrameLayout flBannerContainer = (FrameLayout) rootView;

      id = R.id.ll_chatMessage;
      LinearLayout llChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (llChatMessage == null) {
        break missingId;
      }

      id = R.id.ll_rvc2pc_no_money;
      LinearLayout llRvc2pcNoMoney = ViewBindings.findChildViewById(rootView, id);
      if (llRvc2pcNoMoney == null) {
        break missingId;
      }

      id = R.id.matchSuccessDetailView;
      MatchSuccessDetailView matchSuccessDetailView = ViewBindings.findChildViewById(rootView, id);
      if (matchSuccessDetailView == null) {
        break missingId;
      }

      // Lookups continue in field order. For example, if both rv_chat_messages and
      // tv_pc_private_fee are absent, the break happens at rv_chat_messages and only that id is
      // reported.
      id = R.id.rv_chat_messages;
      RecyclerView rvChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessages == null) {
        break missingId;
      }

      id = R.id.tv_pc_private_fee;
      TextView tvPcPrivateFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPcPrivateFee == null) {
        break missingId;
      }

      id = R.id.tv_rvc2pc_add;
      TextView tvRvc2pcAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvRvc2pcAdd == null) {
        break missingId;
      }

      id = R.id.tv_rvc2pc_countdown;
      TextView tvRvc2pcCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvRvc2pcCountdown == null) {
        break missingId;
      }

      id = R.id.tv_rvc2pc_countdown_des;
      TextView tvRvc2pcCountdownDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRvc2pcCountdownDes == null) {
        break missingId;
      }

      id = R.id.tv_video_call_duration;
      // findChildViewById does not check the class, so a view of another class under this id fails
      // at this assignment with ClassCastException.
      StopWatchView tvVideoCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallDuration == null) {
        break missingId;
      }

      id = R.id.v_send_gift_success;
      GiftDisplayView vSendGiftSuccess = ViewBindings.findChildViewById(rootView, id);
      if (vSendGiftSuccess == null) {
        break missingId;
      }

      id = R.id.view_bottomPlaceholder;
      View viewBottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPlaceholder == null) {
        break missingId;
      }

      // rootView is cast again here and passed as the root alongside flBannerContainer, which
      // already holds that same object.
      return new ViewDiscoverMatchNewUserBinding((FrameLayout) rootView, bannerContainer,
          flBannerContainer, llChatMessage, llRvc2pcNoMoney, matchSuccessDetailView, rvChatMessages,
          tvPcPrivateFee, tvRvc2pcAdd, tvRvc2pcCountdown, tvRvc2pcCountdownDes, tvVideoCallDuration,
          vSendGiftSuccess, viewBottomPlaceholder);
    }
    // Reached only by a break, so id names the lookup that returned null. getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
