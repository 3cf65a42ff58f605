/*
 * Binds a RelativeLayout-rooted layout to typed fields: bind searches the root's children for
 * thirteen fixed view IDs in a set order, wraps two of the found sub-layout roots in their own
 * binding classes, and passes everything to a private constructor that only stores the references.
 * The first ID that cannot be found ends the search and becomes a NullPointerException naming that
 * resource, so bind never returns a partly filled binding. getRoot returns the same view that was
 * passed to bind, cast to RelativeLayout. Several field names differ from their IDs; for example,
 * adsEntrance comes from fl_ads_entrance and topGuide from view_top_guide.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.mvp.rvc.view.MatchAvatarSVGImageView;
import com.renmeto.videochat.lite.R;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class StubDiscoverMatchStageOneStyle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout adsEntrance;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView historyView;

  /**
   * Nested binding whose root is the view with ID layout_ads_free_match_entrance_root; the views
   * inside that sub-layout are reached through this object rather than through fields of this
   * class.
   */
  @NonNull
  public final LayoutAdsFreeMatchEntranceBinding adsFreeMatchEntrance;

  /**
   * Nested binding whose root is the view with ID ll_bottom_user_root.
   */
  @NonNull
  public final LayoutDiscoverMatchStageOneBottomBinding bottomUserRoot;

  @NonNull
  public final LinearLayout online;

  @NonNull
  public final LottieAnimationView lottieAnimBg;

  @NonNull
  public final FrameLayout lottieAnimBgContainer;

  @NonNull
  public final MatchAvatarSVGImageView svgImageView;

  @NonNull
  public final RollingTextView onlineCount;

  @NonNull
  public final TextView onlineDes;

  @NonNull
  public final TextView startMatchTip;

  /**
   * Typed only as View because bind looks it up without a narrower type; it holds the view with ID
   * view_top_guide.
   */
  @NonNull
  public final View topGuide;

  /**
   * Only stores references; every lookup and null check has already happened in bind, which is the
   * only caller of this private constructor.
   */
  private StubDiscoverMatchStageOneStyle2Binding(@NonNull RelativeLayout root,
      @NonNull FrameLayout adsEntrance, @NonNull FrameLayout bannerContainer,
      @NonNull ImageView historyView,
      @NonNull LayoutAdsFreeMatchEntranceBinding adsFreeMatchEntrance,
      @NonNull LayoutDiscoverMatchStageOneBottomBinding bottomUserRoot,
      @NonNull LinearLayout online, @NonNull LottieAnimationView lottieAnimBg,
      @NonNull FrameLayout lottieAnimBgContainer, @NonNull MatchAvatarSVGImageView svgImageView,
      @NonNull RollingTextView onlineCount, @NonNull TextView onlineDes,
      @NonNull TextView startMatchTip, @NonNull View topGuide) {
    this.root = root;
    this.adsEntrance = adsEntrance;
    this.bannerContainer = bannerContainer;
    this.historyView = historyView;
    this.adsFreeMatchEntrance = adsFreeMatchEntrance;
    this.bottomUserRoot = bottomUserRoot;
    this.online = online;
    this.lottieAnimBg = lottieAnimBg;
    this.lottieAnimBgContainer = lottieAnimBgContainer;
    this.svgImageView = svgImageView;
    this.onlineCount = onlineCount;
    this.onlineDes = onlineDes;
    this.startMatchTip = startMatchTip;
    this.topGuide = topGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Looks up each required child by ID in the order written and returns a binding only when all
   * thirteen are present. rootView must itself be a RelativeLayout, but that is checked only by
   * the cast at the return, so a wrong root type surfaces as ClassCastException rather than as the
   * missing-ID error.
   */
  @NonNull
  public static StubDiscoverMatchStageOneStyle2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return; the code after the
    // block runs only on failure.
    missingId: {
      // The lookup returns null rather than throwing when no child carries the ID, which is why
      // every result is checked before going on.
      id = R.id.fl_ads_entrance;
      FrameLayout adsEntrance = ViewBindings.findChildViewById(rootView, id);
      if (adsEntrance == null) {
        break missingId;
      }

      id = R.id.fl_banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.history_view;
      ImageView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.layout_ads_free_match_entrance_root;
      View layoutAdsFreeMatchEntranceRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsFreeMatchEntranceRoot == null) {
        break missingId;
      }
      // The null check must come first because bind takes a non-null root; resolving the views
      // inside that sub-layout is left to this call.
      LayoutAdsFreeMatchEntranceBinding adsFreeMatchEntrance = LayoutAdsFreeMatchEntranceBinding.bind(layoutAdsFreeMatchEntranceRoot);

      id = R.id.ll_bottom_user_root;
      View llBottomUserRoot = ViewBindings.findChildViewById(rootView, id);
      if (llBottomUserRoot == null) {
        break missingId;
      }
      // Same pattern as above: the ll_bottom_user_root view becomes the root of its own nested
      // binding.
      LayoutDiscoverMatchStageOneBottomBinding bottomUserRoot = LayoutDiscoverMatchStageOneBottomBinding.bind(llBottomUserRoot);

      id = R.id.ll_online;
      LinearLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.lottie_anim_bg;
      LottieAnimationView lottieAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimBg == null) {
        break missingId;
      }

      id = R.id.lottie_anim_bg_container;
      FrameLayout lottieAnimBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimBgContainer == null) {
        break missingId;
      }

      id = R.id.svgImageView;
      MatchAvatarSVGImageView svgImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgImageView == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      RollingTextView onlineCount = ViewBindings.findChildViewById(rootView, id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.tv_online_des;
      TextView onlineDes = ViewBindings.findChildViewById(rootView, id);
      if (onlineDes == null) {
        break missingId;
      }

      id = R.id.tv_start_match_tip;
      TextView startMatchTip = ViewBindings.findChildViewById(rootView, id);
      if (startMatchTip == null) {
        break missingId;
      }

      id = R.id.view_top_guide;
      View viewTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGuide == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; several share a type, such as
      // the three FrameLayouts and the two TextViews, so swapping two would still compile and
      // silently bind the wrong views.
      return new StubDiscoverMatchStageOneStyle2Binding((RelativeLayout) rootView, adsEntrance,
          bannerContainer, historyView, adsFreeMatchEntrance, bottomUserRoot, online, lottieAnimBg,
          lottieAnimBgContainer, svgImageView, onlineCount, onlineDes, startMatchTip, viewTopGuide);
    }
    // Example: if tv_online_des is absent, the lookups before it succeed, id still equals
    // R.id.tv_online_des at this point, and getResourceName turns it into its full package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
