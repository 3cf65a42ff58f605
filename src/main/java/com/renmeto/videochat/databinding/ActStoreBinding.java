/*
 * Binds the act_store layout: six included sub-layouts, each wrapped in its own binding, plus six
 * plain views including a ViewStub. inflate produces a detached root and hands it to bind. bind
 * finds each child under the root, throws with the resource name of the first missing one, and
 * otherwise fills every public field through the private constructor. Nested bindings are created
 * while the outer lookups are still running, so a sub-layout missing one of its own views throws
 * from its own bind before later outer ids are checked.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ActStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCoins;

  @NonNull
  public final NestedScrollView lyDate;

  @NonNull
  public final RecyclerView recycleStoreProductList;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPcFee;

  /**
   * Holds the stub itself, not the views it inflates. Once the stub is inflated it leaves the
   * hierarchy, and this reference no longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub viewStubLottery;

  /**
   * Each include field is a binding whose root is the view carrying the include's id in this
   * layout. The included layout's own views are reached through that binding, not through this
   * class.
   */
  @NonNull
  public final LayoutActStoreEmptyBinding includeEmpty;

  @NonNull
  public final LayoutActStoreFirstRechargeBinding includeFirstRecharge;

  @NonNull
  public final LayoutActStoreFreeCoinsEntranceBinding includeFreeCoins;

  @NonNull
  public final LayoutActStoreHead1Binding includeHead;

  @NonNull
  public final LayoutActStoreTitleBinding includeTitle;

  @NonNull
  public final LayoutActStoreVipProductBinding includeVipProduct;

  private ActStoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCoins,
      @NonNull NestedScrollView lyDate, @NonNull RecyclerView recycleStoreProductList,
      @NonNull TextView tvCoins, @NonNull TextView tvPcFee, @NonNull ViewStub viewStubLottery,
      @NonNull LayoutActStoreEmptyBinding includeEmpty,
      @NonNull LayoutActStoreFirstRechargeBinding includeFirstRecharge,
      @NonNull LayoutActStoreFreeCoinsEntranceBinding includeFreeCoins,
      @NonNull LayoutActStoreHead1Binding includeHead, @NonNull LayoutActStoreTitleBinding includeTitle,
      @NonNull LayoutActStoreVipProductBinding includeVipProduct) {
    this.rootView = rootView;
    this.llCoins = llCoins;
    this.lyDate = lyDate;
    this.recycleStoreProductList = recycleStoreProductList;
    this.tvCoins = tvCoins;
    this.tvPcFee = tvPcFee;
    this.viewStubLottery = viewStubLottery;
    this.includeEmpty = includeEmpty;
    this.includeFirstRecharge = includeFirstRecharge;
    this.includeFreeCoins = includeFreeCoins;
    this.includeHead = includeHead;
    this.includeTitle = includeTitle;
    this.includeVipProduct = includeVipProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the LinearLayout root instead of parent. parent
    // is only used for layout params, and addView below needs it non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.act_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActStoreBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // throw, carrying whichever id was assigned last.
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The included root is bound right away. If that nested bind finds one of its own views
      // missing, it throws its own exception, so this method never reports later ids such as
      // ll_coins.
      LayoutActStoreEmptyBinding binding_includeEmpty = LayoutActStoreEmptyBinding.bind(includeEmpty);

      id = R.id.include_first_recharge;
      View includeFirstRecharge = ViewBindings.findChildViewById(rootView, id);
      if (includeFirstRecharge == null) {
        break missingId;
      }
      LayoutActStoreFirstRechargeBinding binding_includeFirstRecharge = LayoutActStoreFirstRechargeBinding.bind(includeFirstRecharge);

      id = R.id.include_free_coins;
      View includeFreeCoins = ViewBindings.findChildViewById(rootView, id);
      if (includeFreeCoins == null) {
        break missingId;
      }
      LayoutActStoreFreeCoinsEntranceBinding binding_includeFreeCoins = LayoutActStoreFreeCoinsEntranceBinding.bind(includeFreeCoins);

      id = R.id.include_head;
      View includeHead = ViewBindings.findChildViewById(rootView, id);
      if (includeHead == null) {
        break missingId;
      }
      LayoutActStoreHead1Binding binding_includeHead = LayoutActStoreHead1Binding.bind(includeHead);

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutActStoreTitleBinding binding_includeTitle = LayoutActStoreTitleBinding.bind(includeTitle);

      id = R.id.include_vip_product;
      View includeVipProduct = ViewBindings.findChildViewById(rootView, id);
      if (includeVipProduct == null) {
        break missingId;
      }
      LayoutActStoreVipProductBinding binding_includeVipProduct = LayoutActStoreVipProductBinding.bind(includeVipProduct);

      // Plain views are looked up after all six includes. When an include and a plain view are
      // both missing, the include's id is the one reported.
      id = R.id.ll_coins;
      LinearLayout llCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCoins == null) {
        break missingId;
      }

      id = R.id.ly_date;
      NestedScrollView lyDate = ViewBindings.findChildViewById(rootView, id);
      if (lyDate == null) {
        break missingId;
      }

      id = R.id.recycle_store_product_list;
      RecyclerView recycleStoreProductList = ViewBindings.findChildViewById(rootView, id);
      if (recycleStoreProductList == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_pc_fee;
      TextView tvPcFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPcFee == null) {
        break missingId;
      }

      id = R.id.view_stub_lottery;
      ViewStub viewStubLottery = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLottery == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type of rootView and of getRoot. The
      // argument order here differs from the lookup order and must follow the constructor's
      // parameter list.
      return new ActStoreBinding((LinearLayout) rootView, llCoins, lyDate, recycleStoreProductList,
          tvCoins, tvPcFee, viewStubLottery, binding_includeEmpty, binding_includeFirstRecharge,
          binding_includeFreeCoins, binding_includeHead, binding_includeTitle,
          binding_includeVipProduct);
    }
    // Builds the message from the id left in id by the break, for example the name of tv_pc_fee
    // when every view checked before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
