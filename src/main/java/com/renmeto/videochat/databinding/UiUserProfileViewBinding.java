/*
 * Holds typed references to the views of a profile card layout, resolved once by bind from an
 * already-inflated root. bind looks each required id up under the root in a fixed order and reuses
 * one id variable throughout. The first lookup that returns null jumps out of the labeled block,
 * and the code after it throws an exception naming that id. On success the private constructor
 * stores every reference in a final field, so callers reach the views directly without repeating
 * lookups. getRoot returns the same root that bind was given, cast to FrameLayout.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.LinePageIndicator;
import com.renmeto.videochat.app.widget.CardScrollView;
import com.renmeto.videochat.app.widget.CardViewPager;
import com.renmeto.videochat.app.widget.EdgeTransparentView;
import com.renmeto.videochat.app.widget.RecyclerViewNoTouchEvent;
import com.renmeto.videochat.lite.R;
import com.willy.ratingbar.BaseRatingBar;

public final class UiUserProfileViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as the public rootLayout
   * field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EdgeTransparentView etView;

  @NonNull
  public final FrameLayout flCallPCGirl;

  @NonNull
  public final FrameLayout flChat;

  @NonNull
  public final FrameLayout flPcPrice;

  @NonNull
  public final LinePageIndicator indicator;

  @NonNull
  public final ImageView ivChatMsgInpuVideo;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivSayHi;

  @NonNull
  public final ImageView ivSendGift;

  @NonNull
  public final ImageView ivStartChat;

  @NonNull
  public final AppCompatImageView ivToggle;

  @NonNull
  public final LinearLayout llCallPCGirl;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final RecyclerViewNoTouchEvent recyclerView;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it and getRoot() refer to
   * one view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CardScrollView scrollview;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCoinsFree;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvDiscountLine;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvPcPrice;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final View viewStatus;

  @NonNull
  public final CardViewPager vpPager;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameter order must match the argument order in bind: many neighbouring parameters
   * share a type, so a swap would still compile but would give each field the other's view.
   */
  private UiUserProfileViewBinding(@NonNull FrameLayout rootView,
      @NonNull EdgeTransparentView etView, @NonNull FrameLayout flCallPCGirl,
      @NonNull FrameLayout flChat, @NonNull FrameLayout flPcPrice,
      @NonNull LinePageIndicator indicator, @NonNull ImageView ivChatMsgInpuVideo,
      @NonNull ImageView ivCountry, @NonNull ImageView ivFollow, @NonNull ImageView ivSayHi,
      @NonNull ImageView ivSendGift, @NonNull ImageView ivStartChat,
      @NonNull AppCompatImageView ivToggle, @NonNull LinearLayout llCallPCGirl,
      @NonNull LinearLayout llOnline, @NonNull BaseRatingBar ratingBar,
      @NonNull RecyclerViewNoTouchEvent recyclerView, @NonNull RelativeLayout rlContent,
      @NonNull FrameLayout rootLayout,
      @NonNull CardScrollView scrollview, @NonNull TextView tvAge, @NonNull TextView tvCoinsFree,
      @NonNull TextView tvCountryName, @NonNull TextView tvDiscountLine,
      @NonNull TextView tvInformation, @NonNull TextView tvName,
      @NonNull AppCompatTextView tvPcPrice, @NonNull TextView tvStar,
      @NonNull AppCompatTextView tvStatus, @NonNull View viewStatus, @NonNull CardViewPager vpPager) {
    this.rootView = rootView;
    this.etView = etView;
    this.flCallPCGirl = flCallPCGirl;
    this.flChat = flChat;
    this.flPcPrice = flPcPrice;
    this.indicator = indicator;
    this.ivChatMsgInpuVideo = ivChatMsgInpuVideo;
    this.ivCountry = ivCountry;
    this.ivFollow = ivFollow;
    this.ivSayHi = ivSayHi;
    this.ivSendGift = ivSendGift;
    this.ivStartChat = ivStartChat;
    this.ivToggle = ivToggle;
    this.llCallPCGirl = llCallPCGirl;
    this.llOnline = llOnline;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.rlContent = rlContent;
    this.rootLayout = rootLayout;
    this.scrollview = scrollview;
    this.tvAge = tvAge;
    this.tvCoinsFree = tvCoinsFree;
    this.tvCountryName = tvCountryName;
    this.tvDiscountLine = tvDiscountLine;
    this.tvInformation = tvInformation;
    this.tvName = tvName;
    this.tvPcPrice = tvPcPrice;
    this.tvStar = tvStar;
    this.tvStatus = tvStatus;
    this.viewStatus = viewStatus;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a root that is a FrameLayout containing every listed id. It returns a fully populated
   * binding or throws, and never returns a partial one.
   */
  @NonNull
  public static UiUserProfileViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each null check breaks out of this block to the throw below. The return inside is the only
    // normal exit, so the code after the block runs only on failure.
    missingId: {
      id = R.id.etView;
      // findChildViewById searches the root's descendants for the id and returns null when no view
      // carries it. The result is assigned to the declared type without a class check, so a view
      // of another class under this id fails at the assignment with ClassCastException.
      EdgeTransparentView etView = ViewBindings.findChildViewById(rootView, id);
      if (etView == null) {
        break missingId;
      }

      id = R.id.fl_callPCGirl;
      FrameLayout flCallPCGirl = ViewBindings.findChildViewById(rootView, id);
      if (flCallPCGirl == null) {
        break missingId;
      }

      id = R.id.fl_chat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      id = R.id.fl_pcPrice;
      FrameLayout flPcPrice = ViewBindings.findChildViewById(rootView, id);
      if (flPcPrice == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_chat_msg_inpu_video;
      ImageView ivChatMsgInpuVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMsgInpuVideo == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_sayHi;
      ImageView ivSayHi = ViewBindings.findChildViewById(rootView, id);
      if (ivSayHi == null) {
        break missingId;
      }

      id = R.id.iv_sendGift;
      ImageView ivSendGift = ViewBindings.findChildViewById(rootView, id);
      if (ivSendGift == null) {
        break missingId;
      }

      id = R.id.iv_StartChat;
      ImageView ivStartChat = ViewBindings.findChildViewById(rootView, id);
      if (ivStartChat == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      AppCompatImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.ll_callPCGirl;
      LinearLayout llCallPCGirl = ViewBindings.findChildViewById(rootView, id);
      if (llCallPCGirl == null) {
        break missingId;
      }

      id = R.id.ll_online;
      LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
      if (llOnline == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerViewNoTouchEvent recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root is cast rather than searched, so this step cannot break out. A root that is not a
      // FrameLayout throws ClassCastException here, after the earlier lookups pass, instead of the
      // missing-view exception.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      CardScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are absent only the first is reported. For
      // example, with both tv_age and tv_name missing, id still holds R.id.tv_age at the break,
      // and the message names it.
      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_coinsFree;
      TextView tvCoinsFree = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsFree == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_discountLine;
      TextView tvDiscountLine = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLine == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pcPrice;
      AppCompatTextView tvPcPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPcPrice == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      CardViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The root is cast a second time here. The constructor receives it both as rootView and,
      // through rootLayout, as the same object.
      return new UiUserProfileViewBinding((FrameLayout) rootView, etView, flCallPCGirl, flChat,
          flPcPrice, indicator, ivChatMsgInpuVideo, ivCountry, ivFollow, ivSayHi, ivSendGift,
          ivStartChat, ivToggle, llCallPCGirl, llOnline, ratingBar, recyclerView, rlContent,
          rootLayout, scrollview, tvAge, tvCoinsFree, tvCountryName, tvDiscountLine, tvInformation,
          tvName, tvPcPrice, tvStar, tvStatus, viewStatus, vpPager);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required id fails here at bind time rather than later, on first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
