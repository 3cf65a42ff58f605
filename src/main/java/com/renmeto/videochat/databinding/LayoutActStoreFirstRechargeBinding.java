/*
 * Gives typed access to an offer layout with a ConstraintLayout root: an inner ConstraintLayout, a
 * LinearLayout and six text views. There is no inflate factory, so callers must already hold the
 * inflated view and pass it to bind. bind resolves all eight children in a fixed order and builds
 * the binding only when each is found; otherwise it throws with the resource name of the first
 * missing ID. Every field of a returned instance is therefore non-null.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class LayoutActStoreFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by child lookup, so it is distinct from the root even though
   * both share a type.
   */
  @NonNull
  public final ConstraintLayout firstRechargeLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView deletePrice;

  @NonNull
  public final TextView firstRechargeClock;

  @NonNull
  public final TextView firstRechargeOff;

  @NonNull
  public final TextView oneTimeCoins;

  @NonNull
  public final TextView oneTimeOffer;

  @NonNull
  public final TextView realPrice;

  private LayoutActStoreFirstRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstRechargeLayout, @NonNull LinearLayout priceLayout,
      @NonNull TextView deletePrice, @NonNull TextView firstRechargeClock,
      @NonNull TextView firstRechargeOff, @NonNull TextView oneTimeCoins,
      @NonNull TextView oneTimeOffer, @NonNull TextView realPrice) {
    this.rootView = rootView;
    this.firstRechargeLayout = firstRechargeLayout;
    this.priceLayout = priceLayout;
    this.deletePrice = deletePrice;
    this.firstRechargeClock = firstRechargeClock;
    this.firstRechargeOff = firstRechargeOff;
    this.oneTimeCoins = oneTimeCoins;
    this.oneTimeOffer = oneTimeOffer;
    this.realPrice = realPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActStoreFirstRechargeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // Eight lookups run in sequence, and id is reassigned before each one. For example, if
    // tv_first_recharge_off and tv_real_price are both missing, the break happens at
    // tv_first_recharge_off, the fifth check, so the later one is never tried or reported.
    missingId: {
      id = R.id.cl_first_recharge;
      // The lookup searches only the descendants of rootView, so an ID placed on the root itself
      // would count as missing.
      ConstraintLayout firstRechargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRechargeLayout == null) {
        break missingId;
      }

      id = R.id.ll_first_recharge_price;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tv_delete_price;
      TextView deletePrice = ViewBindings.findChildViewById(rootView, id);
      if (deletePrice == null) {
        break missingId;
      }

      id = R.id.tv_first_recharge_clock;
      TextView firstRechargeClock = ViewBindings.findChildViewById(rootView, id);
      if (firstRechargeClock == null) {
        break missingId;
      }

      id = R.id.tv_first_recharge_off;
      TextView firstRechargeOff = ViewBindings.findChildViewById(rootView, id);
      if (firstRechargeOff == null) {
        break missingId;
      }

      id = R.id.tv_one_time_coins;
      TextView oneTimeCoins = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeCoins == null) {
        break missingId;
      }

      id = R.id.tv_one_time_offer;
      TextView oneTimeOffer = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeOffer == null) {
        break missingId;
      }

      id = R.id.tv_real_price;
      TextView realPrice = ViewBindings.findChildViewById(rootView, id);
      if (realPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException, even after
      // all eight children were found.
      return new LayoutActStoreFirstRechargeBinding((ConstraintLayout) rootView,
          firstRechargeLayout, priceLayout, deletePrice, firstRechargeClock, firstRechargeOff,
          oneTimeCoins, oneTimeOffer, realPrice);
    }
    // getResourceName turns the failing ID into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
