/*
 * Binds thirteen child views of a layout under a ConstraintLayout root: a
 * DiscoverPointLoadingView, a FrameLayout, a MatchView, a Guideline, two LottieAnimationViews,
 * three LinearLayouts and four TextViews. Only bind is offered, so callers inflate the layout
 * themselves and pass its root in. bind resolves the ids in a fixed order, stops at the first one
 * that is absent and throws naming it. Only when all thirteen resolve does it build the binding
 * through the private constructor, which just stores each reference.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.mvp.discover.view.DiscoverPointLoadingView;
import com.renmeto.videochat.app.mvp.match.MatchView;
import com.renmeto.videochat.lite.R;

public final class LayoutDiscoverMatchProcessResult2Binding implements ViewBinding {
  /**
   * Must be a ConstraintLayout: bind casts the passed root to it when constructing, after all
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names here drop the trailing 2 that most of the layout ids carry; this one is bound from
   * dp_stub_match_process_connecting_dot2, so search the layout by id, not by field name.
   */
  @NonNull
  public final DiscoverPointLoadingView connectingDot;

  @NonNull
  public final FrameLayout flMatchAvatar;

  /**
   * A Guideline is an invisible ConstraintLayout helper, so this reference is for reading or
   * moving its position rather than for showing anything.
   */
  @NonNull
  public final Guideline guide;

  /**
   * Both Lottie fields share a type, so swapping their ids would still compile: lav_heart_match2
   * feeds lavHeartMatch and lav_match_progress2 feeds lavMatchProgress.
   */
  @NonNull
  public final LottieAnimationView lavHeartMatch;

  @NonNull
  public final LottieAnimationView lavMatchProgress;

  @NonNull
  public final LinearLayout layoutConnect;

  @NonNull
  public final LinearLayout layoutMatchResultTargetName;

  @NonNull
  public final LinearLayout llStubMatchProcessConnecting;

  @NonNull
  public final MatchView matchAvatar;

  @NonNull
  public final TextView tvConnectDes;

  @NonNull
  public final TextView tvMatchResultCountry;

  @NonNull
  public final TextView tvMatchResultTargetAge;

  @NonNull
  public final TextView tvMatchResultTargetName;

  private LayoutDiscoverMatchProcessResult2Binding(@NonNull ConstraintLayout rootView,
      @NonNull DiscoverPointLoadingView connectingDot, @NonNull FrameLayout flMatchAvatar,
      @NonNull Guideline guide, @NonNull LottieAnimationView lavHeartMatch,
      @NonNull LottieAnimationView lavMatchProgress, @NonNull LinearLayout layoutConnect,
      @NonNull LinearLayout layoutMatchResultTargetName,
      @NonNull LinearLayout llStubMatchProcessConnecting, @NonNull MatchView matchAvatar,
      @NonNull TextView tvConnectDes, @NonNull TextView tvMatchResultCountry,
      @NonNull TextView tvMatchResultTargetAge, @NonNull TextView tvMatchResultTargetName) {
    this.rootView = rootView;
    this.connectingDot = connectingDot;
    this.flMatchAvatar = flMatchAvatar;
    this.guide = guide;
    this.lavHeartMatch = lavHeartMatch;
    this.lavMatchProgress = lavMatchProgress;
    this.layoutConnect = layoutConnect;
    this.layoutMatchResultTargetName = layoutMatchResultTargetName;
    this.llStubMatchProcessConnecting = llStubMatchProcessConnecting;
    this.matchAvatar = matchAvatar;
    this.tvConnectDes = tvConnectDes;
    this.tvMatchResultCountry = tvMatchResultCountry;
    this.tvMatchResultTargetAge = tvMatchResultTargetAge;
    this.tvMatchResultTargetName = tvMatchResultTargetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverMatchProcessResult2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest, starting with dp_stub_match_process_connecting_dot2.
      id = R.id.dp_stub_match_process_connecting_dot2;
      // findChildViewById returns the view cast to the variable's type, so a view with this id but
      // another class throws ClassCastException rather than reaching the missing-id path.
      DiscoverPointLoadingView connectingDot = ViewBindings.findChildViewById(rootView, id);
      if (connectingDot == null) {
        break missingId;
      }

      id = R.id.fl_match_avatar2;
      FrameLayout flMatchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flMatchAvatar == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.lav_heart_match2;
      LottieAnimationView lavHeartMatch = ViewBindings.findChildViewById(rootView, id);
      if (lavHeartMatch == null) {
        break missingId;
      }

      id = R.id.lav_match_progress2;
      LottieAnimationView lavMatchProgress = ViewBindings.findChildViewById(rootView, id);
      if (lavMatchProgress == null) {
        break missingId;
      }

      id = R.id.layout_connect2;
      LinearLayout layoutConnect = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnect == null) {
        break missingId;
      }

      id = R.id.layout_match_result_target_name2;
      LinearLayout layoutMatchResultTargetName = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatchResultTargetName == null) {
        break missingId;
      }

      id = R.id.ll_stub_match_process_connecting2;
      LinearLayout llStubMatchProcessConnecting = ViewBindings.findChildViewById(rootView, id);
      if (llStubMatchProcessConnecting == null) {
        break missingId;
      }

      id = R.id.match_avatar2;
      MatchView matchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (matchAvatar == null) {
        break missingId;
      }

      id = R.id.tv_connect_des;
      TextView tvConnectDes = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDes == null) {
        break missingId;
      }

      id = R.id.tv_match_result_country2;
      TextView tvMatchResultCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchResultCountry == null) {
        break missingId;
      }

      id = R.id.tv_match_result_target_age2;
      TextView tvMatchResultTargetAge = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchResultTargetAge == null) {
        break missingId;
      }

      id = R.id.tv_match_result_target_name2;
      TextView tvMatchResultTargetName = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchResultTargetName == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups are non-null. The root cast happens here, so a
      // root of the wrong type is detected only after every child was found.
      return new LayoutDiscoverMatchProcessResult2Binding((ConstraintLayout) rootView,
          connectingDot, flMatchAvatar, guide, lavHeartMatch, lavMatchProgress, layoutConnect,
          layoutMatchResultTargetName, llStubMatchProcessConnecting, matchAvatar, tvConnectDes,
          tvMatchResultCountry, tvMatchResultTargetAge, tvMatchResultTargetName);
    }
    // id holds whichever lookup broke out. For example, an absent tv_match_result_target_age2
    // leaves that id here, and getResourceName reports its full entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
