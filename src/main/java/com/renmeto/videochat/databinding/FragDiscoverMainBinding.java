/*
 * Binds the views of the frag_discover_main layout to typed final fields, so callers can reach
 * them without doing their own lookups. inflate builds the layout from its resource and passes the
 * root to bind. bind finds each required view by id beneath that root and wraps five included
 * sections in their own binding classes. Only after every lookup succeeds does it call the private
 * constructor, so a finished object has every field set. A missing id stops binding with a
 * NullPointerException that names the id, and callers then read the views through getRoot and the
 * public fields.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.mvp.carddiscover.view.LayerViewGroup;
import com.renmeto.videochat.app.mvp.rvc.widget.CountdownWidget;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragDiscoverMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it is given to RelativeLayout
   * only when it builds the object, so a root of another type fails with ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout allGroup;

  @NonNull
  public final CircleImageView civUserAvatar;

  @NonNull
  public final ConstraintLayout clVideoPreviewBeforeAccept;

  @NonNull
  public final CountdownWidget countdownWidget;

  @NonNull
  public final FrameLayout discoverFullVideo;

  @NonNull
  public final FrameLayout discoverMiniVideo;

  @NonNull
  public final FrameLayout flMomentoToPcGuide;

  @NonNull
  public final FrameLayout flOutGem;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final FrameLayout fragmentDiscoverContainer;

  @NonNull
  public final FrameLayout fragmentDiscoverMatchReceiveContainer;

  @NonNull
  public final View fullLayoutHit;

  /**
   * Holds a nested binding object rather than a view. The included layout's root is the view with
   * id include_common_input, and its children are reached through this object's own fields. The
   * other include fields below follow the same pattern.
   */
  @NonNull
  public final LayoutCommonInputBinding includeCommonInput;

  @NonNull
  public final ChatRoomMessageInputLayoutBinding includeMessageInput;

  @NonNull
  public final ViewNoNetworkTipBinding includeNoNetwork;

  @NonNull
  public final LayoutDiscoverMatchStageOneBinding includeOne;

  @NonNull
  public final RelativeLayout ivDiscoverMatchExit;

  @NonNull
  public final AppCompatImageView ivFlag;

  @NonNull
  public final ImageView ivLockModelUserMask;

  @NonNull
  public final ImageView ivQuickProduct;

  @NonNull
  public final AppCompatImageView ivShowImg;

  @NonNull
  public final LinearLayout linearlayoutDiscoverTouchableView;

  @NonNull
  public final LinearLayout llDiscoverStageUserTouch;

  @NonNull
  public final LinearLayoutCompat llcFlag;

  @NonNull
  public final LottieAnimationView lottieSpecialEventMsg;

  @NonNull
  public final LayerViewGroup lvgAccept;

  /**
   * This is a reference to the stub itself. Once a ViewStub inflates, it removes itself from the
   * hierarchy, so the content it inflates must be reached through the view that inflate() returns,
   * not through this field.
   */
  @NonNull
  public final ViewStub stubDiscoverMatchNewUser;

  @NonNull
  public final ViewStub stubDiscoverMatchProcess;

  @NonNull
  public final AppCompatTextView tvAcceptBtn;

  @NonNull
  public final AppCompatTextView tvFlagName;

  @NonNull
  public final AppCompatTextView tvNameAndAge;

  @NonNull
  public final AppCompatTextView tvNextBtn;

  @NonNull
  public final AppCompatTextView tvProductCoins;

  @NonNull
  public final AppCompatTextView tvProductPrice;

  @NonNull
  public final View viewDiscoverBottomBackground;

  /**
   * The field name differs from its id, view_discover_stage_six_background. The view is wrapped by
   * FragDiscoverMatchEnterBackgroundBinding, so binding also needs that layout's text view to
   * exist.
   */
  @NonNull
  public final FragDiscoverMatchEnterBackgroundBinding discoverStageSixBackground;

  @NonNull
  public final View viewLockModelMask;

  private FragDiscoverMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allGroup, @NonNull CircleImageView civUserAvatar,
      @NonNull ConstraintLayout clVideoPreviewBeforeAccept,
      @NonNull CountdownWidget countdownWidget, @NonNull FrameLayout discoverFullVideo,
      @NonNull FrameLayout discoverMiniVideo, @NonNull FrameLayout flMomentoToPcGuide,
      @NonNull FrameLayout flOutGem, @NonNull FrameLayout flVideo,
      @NonNull FrameLayout fragmentDiscoverContainer,
      @NonNull FrameLayout fragmentDiscoverMatchReceiveContainer,
      @NonNull View fullLayoutHit, @NonNull LayoutCommonInputBinding includeCommonInput,
      @NonNull ChatRoomMessageInputLayoutBinding includeMessageInput,
      @NonNull ViewNoNetworkTipBinding includeNoNetwork,
      @NonNull LayoutDiscoverMatchStageOneBinding includeOne,
      @NonNull RelativeLayout ivDiscoverMatchExit, @NonNull AppCompatImageView ivFlag,
      @NonNull ImageView ivLockModelUserMask, @NonNull ImageView ivQuickProduct,
      @NonNull AppCompatImageView ivShowImg, @NonNull LinearLayout linearlayoutDiscoverTouchableView,
      @NonNull LinearLayout llDiscoverStageUserTouch, @NonNull LinearLayoutCompat llcFlag,
      @NonNull LottieAnimationView lottieSpecialEventMsg, @NonNull LayerViewGroup lvgAccept,
      @NonNull ViewStub stubDiscoverMatchNewUser, @NonNull ViewStub stubDiscoverMatchProcess,
      @NonNull AppCompatTextView tvAcceptBtn, @NonNull AppCompatTextView tvFlagName,
      @NonNull AppCompatTextView tvNameAndAge, @NonNull AppCompatTextView tvNextBtn,
      @NonNull AppCompatTextView tvProductCoins, @NonNull AppCompatTextView tvProductPrice,
      @NonNull View viewDiscoverBottomBackground,
      @NonNull FragDiscoverMatchEnterBackgroundBinding discoverStageSixBackground,
      @NonNull View viewLockModelMask) {
    this.rootView = rootView;
    this.allGroup = allGroup;
    this.civUserAvatar = civUserAvatar;
    this.clVideoPreviewBeforeAccept = clVideoPreviewBeforeAccept;
    this.countdownWidget = countdownWidget;
    this.discoverFullVideo = discoverFullVideo;
    this.discoverMiniVideo = discoverMiniVideo;
    this.flMomentoToPcGuide = flMomentoToPcGuide;
    this.flOutGem = flOutGem;
    this.flVideo = flVideo;
    this.fragmentDiscoverContainer = fragmentDiscoverContainer;
    this.fragmentDiscoverMatchReceiveContainer = fragmentDiscoverMatchReceiveContainer;
    this.fullLayoutHit = fullLayoutHit;
    this.includeCommonInput = includeCommonInput;
    this.includeMessageInput = includeMessageInput;
    this.includeNoNetwork = includeNoNetwork;
    this.includeOne = includeOne;
    this.ivDiscoverMatchExit = ivDiscoverMatchExit;
    this.ivFlag = ivFlag;
    this.ivLockModelUserMask = ivLockModelUserMask;
    this.ivQuickProduct = ivQuickProduct;
    this.ivShowImg = ivShowImg;
    this.linearlayoutDiscoverTouchableView = linearlayoutDiscoverTouchableView;
    this.llDiscoverStageUserTouch = llDiscoverStageUserTouch;
    this.llcFlag = llcFlag;
    this.lottieSpecialEventMsg = lottieSpecialEventMsg;
    this.lvgAccept = lvgAccept;
    this.stubDiscoverMatchNewUser = stubDiscoverMatchNewUser;
    this.stubDiscoverMatchProcess = stubDiscoverMatchProcess;
    this.tvAcceptBtn = tvAcceptBtn;
    this.tvFlagName = tvFlagName;
    this.tvNameAndAge = tvNameAndAge;
    this.tvNextBtn = tvNextBtn;
    this.tvProductCoins = tvProductCoins;
    this.tvProductPrice = tvProductPrice;
    this.viewDiscoverBottomBackground = viewDiscoverBottomBackground;
    this.discoverStageSixBackground = discoverStageSixBackground;
    this.viewLockModelMask = viewLockModelMask;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static FragDiscoverMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build the root's layout
    // params from the parent without adding it yet. Adding is then done by hand just below.
    View root = inflater.inflate(R.layout.frag_discover_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any error from bind propagates to the caller. When attachToParent is true, the root has
    // already been added to parent by this point.
    return bind(root);
  }

  /**
   * Looks up the required ids in a fixed order. The first view that is absent ends the labeled
   * block early, so the error reports only that id, even if later ids are missing too.
   */
  @NonNull
  public static FragDiscoverMainBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error below can name a missing view.
    int id;
    // A break out of this block skips the return and lands on the error lines after it. The block
    // cannot finish normally because it ends in a return.
    missingId: {
      id = R.id.all_group;
      // findChildViewById searches the views beneath rootView and returns null when no view
      // carries the id. Each null check turns that null into a jump to the error.
      RelativeLayout allGroup = ViewBindings.findChildViewById(rootView, id);
      if (allGroup == null) {
        break missingId;
      }

      id = R.id.civ_user_avatar;
      CircleImageView civUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civUserAvatar == null) {
        break missingId;
      }

      id = R.id.cl_videoPreviewBeforeAccept;
      ConstraintLayout clVideoPreviewBeforeAccept = ViewBindings.findChildViewById(rootView, id);
      if (clVideoPreviewBeforeAccept == null) {
        break missingId;
      }

      id = R.id.countdownWidget;
      CountdownWidget countdownWidget = ViewBindings.findChildViewById(rootView, id);
      if (countdownWidget == null) {
        break missingId;
      }

      id = R.id.discover_full_video;
      FrameLayout discoverFullVideo = ViewBindings.findChildViewById(rootView, id);
      if (discoverFullVideo == null) {
        break missingId;
      }

      id = R.id.discover_mini_video;
      FrameLayout discoverMiniVideo = ViewBindings.findChildViewById(rootView, id);
      if (discoverMiniVideo == null) {
        break missingId;
      }

      id = R.id.fl_momento_to_pc_guide;
      FrameLayout flMomentoToPcGuide = ViewBindings.findChildViewById(rootView, id);
      if (flMomentoToPcGuide == null) {
        break missingId;
      }

      id = R.id.fl_outGem;
      FrameLayout flOutGem = ViewBindings.findChildViewById(rootView, id);
      if (flOutGem == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.fragment_discover_container;
      FrameLayout fragmentDiscoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiscoverContainer == null) {
        break missingId;
      }

      id = R.id.fragment_discover_match_receive_container;
      FrameLayout fragmentDiscoverMatchReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiscoverMatchReceiveContainer == null) {
        break missingId;
      }

      id = R.id.full_layout_hit;
      View fullLayoutHit = ViewBindings.findChildViewById(rootView, id);
      if (fullLayoutHit == null) {
        break missingId;
      }

      id = R.id.include_common_input;
      View includeCommonInput = ViewBindings.findChildViewById(rootView, id);
      if (includeCommonInput == null) {
        break missingId;
      }
      // Binding the included layout runs right away. If a view inside it is missing, its own bind
      // throws, and the remaining lookups here never run.
      LayoutCommonInputBinding binding_includeCommonInput = LayoutCommonInputBinding.bind(includeCommonInput);

      id = R.id.include_message_input;
      View includeMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (includeMessageInput == null) {
        break missingId;
      }
      ChatRoomMessageInputLayoutBinding binding_includeMessageInput = ChatRoomMessageInputLayoutBinding.bind(includeMessageInput);

      id = R.id.include_no_network;
      View includeNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (includeNoNetwork == null) {
        break missingId;
      }
      ViewNoNetworkTipBinding binding_includeNoNetwork = ViewNoNetworkTipBinding.bind(includeNoNetwork);

      id = R.id.include_one;
      View includeOne = ViewBindings.findChildViewById(rootView, id);
      if (includeOne == null) {
        break missingId;
      }
      LayoutDiscoverMatchStageOneBinding binding_includeOne = LayoutDiscoverMatchStageOneBinding.bind(includeOne);

      id = R.id.iv_discover_match_exit;
      RelativeLayout ivDiscoverMatchExit = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverMatchExit == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      AppCompatImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_lock_model_user_mask;
      ImageView ivLockModelUserMask = ViewBindings.findChildViewById(rootView, id);
      if (ivLockModelUserMask == null) {
        break missingId;
      }

      id = R.id.iv_quick_product;
      ImageView ivQuickProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickProduct == null) {
        break missingId;
      }

      id = R.id.iv_showImg;
      AppCompatImageView ivShowImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShowImg == null) {
        break missingId;
      }

      id = R.id.linearlayout_discover_touchable_view;
      LinearLayout linearlayoutDiscoverTouchableView = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDiscoverTouchableView == null) {
        break missingId;
      }

      id = R.id.ll_discover_stage_user_touch;
      LinearLayout llDiscoverStageUserTouch = ViewBindings.findChildViewById(rootView, id);
      if (llDiscoverStageUserTouch == null) {
        break missingId;
      }

      id = R.id.llc_flag;
      LinearLayoutCompat llcFlag = ViewBindings.findChildViewById(rootView, id);
      if (llcFlag == null) {
        break missingId;
      }

      id = R.id.lottie_special_event_msg;
      LottieAnimationView lottieSpecialEventMsg = ViewBindings.findChildViewById(rootView, id);
      if (lottieSpecialEventMsg == null) {
        break missingId;
      }

      id = R.id.lvg_accept;
      LayerViewGroup lvgAccept = ViewBindings.findChildViewById(rootView, id);
      if (lvgAccept == null) {
        break missingId;
      }

      id = R.id.stub_discover_match_new_user;
      ViewStub stubDiscoverMatchNewUser = ViewBindings.findChildViewById(rootView, id);
      if (stubDiscoverMatchNewUser == null) {
        break missingId;
      }

      id = R.id.stub_discover_match_process;
      ViewStub stubDiscoverMatchProcess = ViewBindings.findChildViewById(rootView, id);
      if (stubDiscoverMatchProcess == null) {
        break missingId;
      }

      id = R.id.tv_acceptBtn;
      AppCompatTextView tvAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptBtn == null) {
        break missingId;
      }

      id = R.id.tv_flagName;
      AppCompatTextView tvFlagName = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagName == null) {
        break missingId;
      }

      id = R.id.tv_nameAndAge;
      AppCompatTextView tvNameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndAge == null) {
        break missingId;
      }

      id = R.id.tv_nextBtn;
      AppCompatTextView tvNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBtn == null) {
        break missingId;
      }

      id = R.id.tv_productCoins;
      AppCompatTextView tvProductCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCoins == null) {
        break missingId;
      }

      id = R.id.tv_productPrice;
      AppCompatTextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.view_discoverBottomBackground;
      View viewDiscoverBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDiscoverBottomBackground == null) {
        break missingId;
      }

      id = R.id.view_discover_stage_six_background;
      View discoverStageSixBackground = ViewBindings.findChildViewById(rootView, id);
      if (discoverStageSixBackground == null) {
        break missingId;
      }
      // FragDiscoverMatchEnterBackgroundBinding.bind needs a tv_discover_enter_background_des view
      // inside this view, and casts the view to LinearLayout.
      FragDiscoverMatchEnterBackgroundBinding binding_discoverStageSixBackground = FragDiscoverMatchEnterBackgroundBinding.bind(discoverStageSixBackground);

      id = R.id.view_lock_model_mask;
      View viewLockModelMask = ViewBindings.findChildViewById(rootView, id);
      if (viewLockModelMask == null) {
        break missingId;
      }

      // Reached only when all required lookups have succeeded. The root cast happens here, after
      // all the lookups.
      return new FragDiscoverMainBinding((RelativeLayout) rootView, allGroup, civUserAvatar,
          clVideoPreviewBeforeAccept, countdownWidget, discoverFullVideo, discoverMiniVideo,
          flMomentoToPcGuide, flOutGem, flVideo, fragmentDiscoverContainer,
          fragmentDiscoverMatchReceiveContainer, fullLayoutHit, binding_includeCommonInput,
          binding_includeMessageInput, binding_includeNoNetwork, binding_includeOne,
          ivDiscoverMatchExit, ivFlag, ivLockModelUserMask, ivQuickProduct, ivShowImg,
          linearlayoutDiscoverTouchableView, llDiscoverStageUserTouch, llcFlag,
          lottieSpecialEventMsg, lvgAccept, stubDiscoverMatchNewUser, stubDiscoverMatchProcess,
          tvAcceptBtn, tvFlagName, tvNameAndAge, tvNextBtn, tvProductCoins, tvProductPrice,
          viewDiscoverBottomBackground, binding_discoverStageSixBackground, viewLockModelMask);
    }
    // Example: if fl_outGem is absent, the lookups from all_group through fl_momento_to_pc_guide
    // succeed and id then holds R.id.fl_outGem at the break. The message ends with the full
    // resource name, in the form package:id/fl_outGem.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that expect binding to fail on a bad layout see
    // that exception type rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
