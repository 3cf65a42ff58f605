/*
 * Collects the views of the room base element layout into final fields so call screens can use
 * them without id lookups. bind is the only entry point: it takes an already inflated root and
 * looks up each child by id in a fixed order. For the two included layouts it passes the found
 * sub-root to that layout's own binding class. The first missing view ends the search with a
 * NullPointerException naming its resource id, and a nested bind can also throw for views inside
 * its include. The binding, its nested bindings and getRoot all point into one view tree.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.rvc.view.MatchSuccessDetailView;
import com.renmeto.videochat.app.mvp.rvc.widget.CountdownWidget;
import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.app.view.StopWatchView;
import com.renmeto.videochat.lite.R;

public final class LayoutRoomBaseElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNewFreeTrialCountdown;

  /**
   * Same object as rootView; bind gets it by casting the root rather than searching for an id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CountdownWidget countdownWidget;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final FrameLayout flOutGem;

  /**
   * A nested binding rather than a view, made by passing the view found under include_common_input
   * to LayoutCommonInputBinding.bind.
   */
  @NonNull
  public final LayoutCommonInputBinding includeCommonInput;

  /**
   * A nested binding made from the view found under include_message_input through
   * ChatRoomMessageInputLayoutBinding.bind.
   */
  @NonNull
  public final ChatRoomMessageInputLayoutBinding includeMessageInput;

  @NonNull
  public final ImageView ivQuickProduct;

  @NonNull
  public final LinearLayout linearlayoutDiscoverTouchableView;

  @NonNull
  public final LinearLayoutCompat llcAccountMoney;

  /**
   * Typed as plain View, so anything beyond the View methods needs a cast by the caller.
   */
  @NonNull
  public final View lottieBackgroundViewVideoCallActivity;

  @NonNull
  public final MatchSuccessDetailView matchSuccessDetailView;

  @NonNull
  public final RelativeLayout rlSlideContent;

  @NonNull
  public final RecyclerView rvChatMessages;

  /**
   * Holds the ViewStub itself, not whatever it inflates; once the stub is inflated it replaces
   * itself in its parent, and this field no longer refers to a view on screen.
   */
  @NonNull
  public final ViewStub stubVideoCallNew;

  @NonNull
  public final TextView tvAccountMoney;

  @NonNull
  public final TextView tvFreeTrialConutdown;

  @NonNull
  public final TextView tvNewFreeTrialConutdown;

  @NonNull
  public final TextView tvNewFreeTrialTitle;

  @NonNull
  public final AppCompatTextView tvProductCoins;

  @NonNull
  public final AppCompatTextView tvProductPrice;

  @NonNull
  public final StopWatchView tvVideoCallDuration;

  @NonNull
  public final TextView tvVideoCallEnterBackground;

  @NonNull
  public final GiftDisplayView vSendGiftSuccess;

  @NonNull
  public final ImageView viewStageTwoLoading;

  /**
   * Called only from bind, which passes the cast root twice, as rootView and rootLayout, along
   * with the two nested bindings.
   */
  private LayoutRoomBaseElementBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clNewFreeTrialCountdown,
      @NonNull ConstraintLayout rootLayout, @NonNull CountdownWidget countdownWidget, @NonNull FrameLayout flBannerContainer,
      @NonNull FrameLayout flOutGem, @NonNull LayoutCommonInputBinding includeCommonInput,
      @NonNull ChatRoomMessageInputLayoutBinding includeMessageInput, @NonNull ImageView ivQuickProduct,
      @NonNull LinearLayout linearlayoutDiscoverTouchableView, @NonNull LinearLayoutCompat llcAccountMoney,
      @NonNull View lottieBackgroundViewVideoCallActivity,
      @NonNull MatchSuccessDetailView matchSuccessDetailView, @NonNull RelativeLayout rlSlideContent,
      @NonNull RecyclerView rvChatMessages,
      @NonNull ViewStub stubVideoCallNew, @NonNull TextView tvAccountMoney, @NonNull TextView tvFreeTrialConutdown,
      @NonNull TextView tvNewFreeTrialConutdown,
      @NonNull TextView tvNewFreeTrialTitle, @NonNull AppCompatTextView tvProductCoins,
      @NonNull AppCompatTextView tvProductPrice,
      @NonNull StopWatchView tvVideoCallDuration, @NonNull TextView tvVideoCallEnterBackground,
      @NonNull GiftDisplayView vSendGiftSuccess,
      @NonNull ImageView viewStageTwoLoading) {
    this.rootView = rootView;
    this.clNewFreeTrialCountdown = clNewFreeTrialCountdown;
    this.rootLayout = rootLayout;
    this.countdownWidget = countdownWidget;
    this.flBannerContainer = flBannerContainer;
    this.flOutGem = flOutGem;
    this.includeCommonInput = includeCommonInput;
    this.includeMessageInput = includeMessageInput;
    this.ivQuickProduct = ivQuickProduct;
    this.linearlayoutDiscoverTouchableView = linearlayoutDiscoverTouchableView;
    this.llcAccountMoney = llcAccountMoney;
    this.lottieBackgroundViewVideoCallActivity = lottieBackgroundViewVideoCallActivity;
    this.matchSuccessDetailView = matchSuccessDetailView;
    this.rlSlideContent = rlSlideContent;
    this.rvChatMessages = rvChatMessages;
    this.stubVideoCallNew = stubVideoCallNew;
    this.tvAccountMoney = tvAccountMoney;
    this.tvFreeTrialConutdown = tvFreeTrialConutdown;
    this.tvNewFreeTrialConutdown = tvNewFreeTrialConutdown;
    this.tvNewFreeTrialTitle = tvNewFreeTrialTitle;
    this.tvProductCoins = tvProductCoins;
    this.tvProductPrice = tvProductPrice;
    this.tvVideoCallDuration = tvVideoCallDuration;
    this.tvVideoCallEnterBackground = tvVideoCallEnterBackground;
    this.vSendGiftSuccess = vSendGiftSuccess;
    this.viewStageTwoLoading = viewStageTwoLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a ConstraintLayout root, but the cast comes after the first lookup. A root that is not a
   * ViewGroup has no children to search, so it fails with the missing-view NullPointerException
   * for cl_new_free_trial_countdown. A ViewGroup of another type that does contain that view fails
   * with ClassCastException instead.
   */
  @NonNull
  public static LayoutRoomBaseElementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup sets id before searching, so one error path below can report whichever view was
    // absent.
    missingId: {
      id = R.id.cl_new_free_trial_countdown;
      ConstraintLayout clNewFreeTrialCountdown = ViewBindings.findChildViewById(rootView, id);
      if (clNewFreeTrialCountdown == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is cast here rather than
      // looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.countdownWidget;
      CountdownWidget countdownWidget = ViewBindings.findChildViewById(rootView, id);
      if (countdownWidget == null) {
        break missingId;
      }

      id = R.id.fl_banner_container;
      FrameLayout flBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.fl_outGem;
      FrameLayout flOutGem = ViewBindings.findChildViewById(rootView, id);
      if (flOutGem == null) {
        break missingId;
      }

      id = R.id.include_common_input;
      // Kept as a plain View, since only the nested binding built from it is stored.
      View includeCommonInput = ViewBindings.findChildViewById(rootView, id);
      if (includeCommonInput == null) {
        break missingId;
      }
      // Binding the include right after it is found means a view missing inside it throws from the
      // nested bind before the rest of this layout is checked.
      LayoutCommonInputBinding binding_includeCommonInput = LayoutCommonInputBinding.bind(includeCommonInput);

      id = R.id.include_message_input;
      View includeMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (includeMessageInput == null) {
        break missingId;
      }
      // Same pattern as the common input include: any view missing inside this include makes the
      // nested bind throw first.
      ChatRoomMessageInputLayoutBinding binding_includeMessageInput = ChatRoomMessageInputLayoutBinding.bind(includeMessageInput);

      id = R.id.iv_quick_product;
      ImageView ivQuickProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickProduct == null) {
        break missingId;
      }

      id = R.id.linearlayout_discover_touchable_view;
      LinearLayout linearlayoutDiscoverTouchableView = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDiscoverTouchableView == null) {
        break missingId;
      }

      id = R.id.llc_accountMoney;
      LinearLayoutCompat llcAccountMoney = ViewBindings.findChildViewById(rootView, id);
      if (llcAccountMoney == null) {
        break missingId;
      }

      id = R.id.lottie_background_view_video_call_activity;
      View lottieBackgroundViewVideoCallActivity = ViewBindings.findChildViewById(rootView, id);
      if (lottieBackgroundViewVideoCallActivity == null) {
        break missingId;
      }

      id = R.id.matchSuccessDetailView;
      MatchSuccessDetailView matchSuccessDetailView = ViewBindings.findChildViewById(rootView, id);
      if (matchSuccessDetailView == null) {
        break missingId;
      }

      id = R.id.rl_slide_content;
      RelativeLayout rlSlideContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideContent == null) {
        break missingId;
      }

      id = R.id.rv_chat_messages;
      RecyclerView rvChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessages == null) {
        break missingId;
      }

      id = R.id.stub_video_call_new;
      // Finds the stub only while it is still in the hierarchy. Once it has been inflated and has
      // replaced itself, this lookup returns null and bind throws, unless the inflated view
      // carries this same id.
      ViewStub stubVideoCallNew = ViewBindings.findChildViewById(rootView, id);
      if (stubVideoCallNew == null) {
        break missingId;
      }

      id = R.id.tv_accountMoney;
      TextView tvAccountMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountMoney == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_conutdown;
      TextView tvFreeTrialConutdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialConutdown == null) {
        break missingId;
      }

      id = R.id.tv_new_free_trial_conutdown;
      TextView tvNewFreeTrialConutdown = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFreeTrialConutdown == null) {
        break missingId;
      }

      id = R.id.tv_new_free_trial_title;
      TextView tvNewFreeTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFreeTrialTitle == null) {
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

      id = R.id.tv_video_call_duration;
      StopWatchView tvVideoCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallDuration == null) {
        break missingId;
      }

      id = R.id.tv_video_call_enter_background;
      TextView tvVideoCallEnterBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallEnterBackground == null) {
        break missingId;
      }

      id = R.id.v_send_gift_success;
      GiftDisplayView vSendGiftSuccess = ViewBindings.findChildViewById(rootView, id);
      if (vSendGiftSuccess == null) {
        break missingId;
      }

      id = R.id.view_stage_two_loading;
      ImageView viewStageTwoLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewStageTwoLoading == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups and both nested binds succeed.
      return new LayoutRoomBaseElementBinding((ConstraintLayout) rootView, clNewFreeTrialCountdown,
          rootLayout, countdownWidget, flBannerContainer, flOutGem, binding_includeCommonInput,
          binding_includeMessageInput, ivQuickProduct, linearlayoutDiscoverTouchableView,
          llcAccountMoney, lottieBackgroundViewVideoCallActivity, matchSuccessDetailView,
          rlSlideContent, rvChatMessages, stubVideoCallNew, tvAccountMoney, tvFreeTrialConutdown,
          tvNewFreeTrialConutdown, tvNewFreeTrialTitle, tvProductCoins, tvProductPrice,
          tvVideoCallDuration, tvVideoCallEnterBackground, vSendGiftSuccess, viewStageTwoLoading);
    }
    // Example: if fl_outGem is absent, id is R.id.fl_outGem at the break. The message ends with
    // its resource name in package:id/fl_outGem form, and the includes and all later views are
    // never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
