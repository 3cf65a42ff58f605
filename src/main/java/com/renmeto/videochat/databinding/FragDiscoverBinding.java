/*
 * Binds the frag_discover layout to thirteen typed view fields. inflate builds the tree and hands
 * it to bind. bind looks up twelve descendants by id in a fixed order and passes them, with the
 * root, to the private constructor. rlContainer is not looked up at all: it is the root itself
 * cast to RelativeLayout, so rlContainer and rootView hold the same object. The first missing id
 * stops bind with an exception naming that id, so a constructed binding never holds a null view.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.rvc.dialog.ban.MatchBanView;
import com.renmeto.videochat.app.mvp.rvc.dialog.ban.OldBanView;
import com.renmeto.videochat.app.mvp.rvc.dialog.warning.MatchWarningView;
import com.renmeto.videochat.app.mvp.rvc.widget.HomeSwipeWidget2;
import com.renmeto.videochat.app.widget.mainpage.FloatFirstRechargeView;
import com.renmeto.videochat.app.widget.swipecard.swipe.TabView;
import com.renmeto.videochat.lite.R;

public final class FragDiscoverBinding implements ViewBinding {
  /**
   * The same object as the public rlContainer field; both are set from the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clNoFreeHint;

  @NonNull
  public final FrameLayout flSpotLightWrapper;

  @NonNull
  public final FloatFirstRechargeView floatFirstRecharge;

  @NonNull
  public final HomeSwipeWidget2 homeSwipeWidget2;

  @NonNull
  public final ImageView ivNoFreeHintClose;

  @NonNull
  public final FrameLayout mainPageVideoLayout;

  @NonNull
  public final FrameLayout mainPageVoiceLayout;

  @NonNull
  public final MatchBanView matchBanView;

  @NonNull
  public final MatchWarningView matchWarningView;

  @NonNull
  public final OldBanView oldMatchBanView;

  /**
   * Unlike every other public field, this one is not found by id; it holds the root view.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TabView tabDiscoverMode;

  @NonNull
  public final AppCompatTextView tvNoFreeHint;

  /**
   * Called only from bind, with rootView and rlContainer both set to the root.
   */
  private FragDiscoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clNoFreeHint, @NonNull FrameLayout flSpotLightWrapper,
      @NonNull FloatFirstRechargeView floatFirstRecharge, @NonNull HomeSwipeWidget2 homeSwipeWidget2,
      @NonNull ImageView ivNoFreeHintClose, @NonNull FrameLayout mainPageVideoLayout,
      @NonNull FrameLayout mainPageVoiceLayout, @NonNull MatchBanView matchBanView,
      @NonNull MatchWarningView matchWarningView, @NonNull OldBanView oldMatchBanView,
      @NonNull RelativeLayout rlContainer, @NonNull TabView tabDiscoverMode,
      @NonNull AppCompatTextView tvNoFreeHint) {
    this.rootView = rootView;
    this.clNoFreeHint = clNoFreeHint;
    this.flSpotLightWrapper = flSpotLightWrapper;
    this.floatFirstRecharge = floatFirstRecharge;
    this.homeSwipeWidget2 = homeSwipeWidget2;
    this.ivNoFreeHintClose = ivNoFreeHintClose;
    this.mainPageVideoLayout = mainPageVideoLayout;
    this.mainPageVoiceLayout = mainPageVoiceLayout;
    this.matchBanView = matchBanView;
    this.matchWarningView = matchWarningView;
    this.oldMatchBanView = oldMatchBanView;
    this.rlContainer = rlContainer;
    this.tabDiscoverMode = tabDiscoverMode;
    this.tvNoFreeHint = tvNoFreeHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns the inflated root. When
    // attachToParent is true, the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.frag_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDiscoverBinding bind(@NonNull View rootView) {
    // Records the id being looked up so that the throw after the block can report which view is
    // missing.
    int id;
    missingId: {
      // The order of these lookups is the order of error reporting: with several ids missing, only
      // the first one reached here is named.
      id = R.id.cl_no_free_hint;
      ConstraintLayout clNoFreeHint = ViewBindings.findChildViewById(rootView, id);
      if (clNoFreeHint == null) {
        break missingId;
      }

      id = R.id.fl_spot_light_wrapper;
      FrameLayout flSpotLightWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flSpotLightWrapper == null) {
        break missingId;
      }

      id = R.id.float_first_recharge;
      FloatFirstRechargeView floatFirstRecharge = ViewBindings.findChildViewById(rootView, id);
      if (floatFirstRecharge == null) {
        break missingId;
      }

      id = R.id.homeSwipeWidget2;
      HomeSwipeWidget2 homeSwipeWidget2 = ViewBindings.findChildViewById(rootView, id);
      if (homeSwipeWidget2 == null) {
        break missingId;
      }

      id = R.id.iv_no_free_hint_close;
      ImageView ivNoFreeHintClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoFreeHintClose == null) {
        break missingId;
      }

      id = R.id.main_page_video_layout;
      FrameLayout mainPageVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPageVideoLayout == null) {
        break missingId;
      }

      id = R.id.main_page_voice_layout;
      FrameLayout mainPageVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPageVoiceLayout == null) {
        break missingId;
      }

      id = R.id.matchBanView;
      MatchBanView matchBanView = ViewBindings.findChildViewById(rootView, id);
      if (matchBanView == null) {
        break missingId;
      }

      id = R.id.matchWarningView;
      MatchWarningView matchWarningView = ViewBindings.findChildViewById(rootView, id);
      if (matchWarningView == null) {
        break missingId;
      }

      // The layout id old_matchBanView maps to the field oldMatchBanView.
      id = R.id.old_matchBanView;
      OldBanView oldMatchBanView = ViewBindings.findChildViewById(rootView, id);
      if (oldMatchBanView == null) {
        break missingId;
      }

      // The root is cast here, part-way through the lookups and with no id check. A root that is
      // not a RelativeLayout throws a ClassCastException at this point, after ten lookups have
      // succeeded and before tab_discover_mode is searched for.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      // Lookups after the cast work the same way, searching descendants of the root for each id.
      id = R.id.tab_discover_mode;
      TabView tabDiscoverMode = ViewBindings.findChildViewById(rootView, id);
      if (tabDiscoverMode == null) {
        break missingId;
      }

      id = R.id.tv_no_free_hint;
      AppCompatTextView tvNoFreeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFreeHint == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it is the same object already held in
      // rlContainer.
      return new FragDiscoverBinding((RelativeLayout) rootView, clNoFreeHint, flSpotLightWrapper,
          floatFirstRecharge, homeSwipeWidget2, ivNoFreeHintClose, mainPageVideoLayout,
          mainPageVoiceLayout, matchBanView, matchWarningView, oldMatchBanView, rlContainer,
          tabDiscoverMode, tvNoFreeHint);
    }
    // Example: if every view up to old_matchBanView is found but tab_discover_mode is not, id is
    // R.id.tab_discover_mode, and the message ends with its "package:id/tab_discover_mode"
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming its resource, so callers never
    // receive a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
