/*
 * Maps the act_renmeto_vip_store_layout layout onto sixteen typed fields, including two
 * RecyclerViews and a RollPagerView from a library. The inflate overloads build the tree, attach
 * it to a parent only on request, and hand the root to bind. bind resolves each id beneath the
 * root in field order and builds the binding only after all have been found, so callers never see
 * a half-filled instance.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.jude.rollviewpager.RollPagerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed handles to every view in the act_renmeto_vip_store_layout layout. Every one is required,
 * and the root must be a LinearLayout for bind to succeed.
 */
public final class ActRenmetoVipStoreLayoutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContinueToBuy;

  /**
   * Declared as CircleImageView, so the view with this id must be that class; a plain ImageView
   * there would fail the typed lookup in bind.
   */
  @NonNull
  public final CircleImageView ivIsVipAvater;

  @NonNull
  public final ImageView ivLeave;

  @NonNull
  public final ImageView ivUserSex;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final LinearLayout llMyCoins;

  @NonNull
  public final LinearLayout llNotVip;

  @NonNull
  public final LinearLayout llVipContainer;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Two RecyclerViews are held separately, and bind tells them apart only by id. Swapping their
   * ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final RecyclerView rvMultiProductList;

  @NonNull
  public final RecyclerView subRecyclerView;

  @NonNull
  public final TextView tvContinueToBuy;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipUserCoins;

  @NonNull
  public final RollPagerView viewpagerVipDescription;

  /**
   * Private, so the sixteen fields are filled only by bind after every lookup has succeeded.
   */
  private ActRenmetoVipStoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContinueToBuy, @NonNull CircleImageView ivIsVipAvater,
      @NonNull ImageView ivLeave, @NonNull ImageView ivUserSex, @NonNull ImageView ivVipTag,
      @NonNull LinearLayout llMyCoins, @NonNull LinearLayout llNotVip,
      @NonNull LinearLayout llVipContainer, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvMultiProductList, @NonNull RecyclerView subRecyclerView,
      @NonNull TextView tvContinueToBuy, @NonNull TextView tvPageTitle, @NonNull TextView tvUserName,
      @NonNull TextView tvVipUserCoins, @NonNull RollPagerView viewpagerVipDescription) {
    this.rootView = rootView;
    this.flContinueToBuy = flContinueToBuy;
    this.ivIsVipAvater = ivIsVipAvater;
    this.ivLeave = ivLeave;
    this.ivUserSex = ivUserSex;
    this.ivVipTag = ivVipTag;
    this.llMyCoins = llMyCoins;
    this.llNotVip = llNotVip;
    this.llVipContainer = llVipContainer;
    this.rlTitle = rlTitle;
    this.rvMultiProductList = rvMultiProductList;
    this.subRecyclerView = subRecyclerView;
    this.tvContinueToBuy = tvContinueToBuy;
    this.tvPageTitle = tvPageTitle;
    this.tvUserName = tvUserName;
    this.tvVipUserCoins = tvVipUserCoins;
    this.viewpagerVipDescription = viewpagerVipDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRenmetoVipStoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRenmetoVipStoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind must receive;
    // the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.act_renmeto_vip_store_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRenmetoVipStoreLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.fl_continue_to_buy;
      // Lookups run one at a time, and the first null ends the block, so ids after it are not
      // searched.
      FrameLayout flContinueToBuy = ViewBindings.findChildViewById(rootView, id);
      if (flContinueToBuy == null) {
        break missingId;
      }

      id = R.id.iv_is_vip_avater;
      CircleImageView ivIsVipAvater = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVipAvater == null) {
        break missingId;
      }

      id = R.id.iv_leave;
      ImageView ivLeave = ViewBindings.findChildViewById(rootView, id);
      if (ivLeave == null) {
        break missingId;
      }

      id = R.id.iv_user_sex;
      ImageView ivUserSex = ViewBindings.findChildViewById(rootView, id);
      if (ivUserSex == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.ll_my_coins;
      LinearLayout llMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (llMyCoins == null) {
        break missingId;
      }

      id = R.id.ll_not_vip;
      LinearLayout llNotVip = ViewBindings.findChildViewById(rootView, id);
      if (llNotVip == null) {
        break missingId;
      }

      id = R.id.ll_vip_container;
      LinearLayout llVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVipContainer == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_multi_product_list;
      RecyclerView rvMultiProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiProductList == null) {
        break missingId;
      }

      id = R.id.sub_recycler_view;
      RecyclerView subRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_continue_to_buy;
      TextView tvContinueToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueToBuy == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_user_coins;
      TextView tvVipUserCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUserCoins == null) {
        break missingId;
      }

      id = R.id.viewpager_vip_description;
      // The final lookup; once it succeeds, all sixteen views are known and the binding can be
      // built.
      RollPagerView viewpagerVipDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerVipDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException at this point.
      return new ActRenmetoVipStoreLayoutBinding((LinearLayout) rootView, flContinueToBuy,
          ivIsVipAvater, ivLeave, ivUserSex, ivVipTag, llMyCoins, llNotVip, llVipContainer,
          rlTitle, rvMultiProductList, subRecyclerView, tvContinueToBuy, tvPageTitle, tvUserName,
          tvVipUserCoins, viewpagerVipDescription);
    }
    // Resolves the id of the first missing view to its resource name, so the exception says which
    // view in the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
