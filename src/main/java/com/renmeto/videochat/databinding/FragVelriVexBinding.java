/*
 * Holds typed references for the frag_velri_vex layout: a FrameLayout flBanner, a LinearLayout
 * llEmpty, a TextView tvRetry, a SmartRefreshLayout and a RecyclerView rvCards, all under a
 * LinearLayout root. inflate builds the tree and calls bind, which finds the five ids in order and
 * throws NullPointerException with the name of the first one absent.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragVelriVexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * tvRetry is a TextView reference; this class sets no listeners on it or on any other field.
   */
  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCards;

  private FragVelriVexBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBanner,
      @NonNull LinearLayout llEmpty,
      @NonNull TextView tvRetry,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCards) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.llEmpty = llEmpty;
    this.tvRetry = tvRetry;
    this.refreshLayout = refreshLayout;
    this.rvCards = rvCards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVelriVexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVelriVexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, not parent; parent must be
    // non-null when attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.frag_velri_vex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVelriVexBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run fl_banner, ll_empty, tv_retry, refresh_layout, rv_cards; if only rv_cards is
    // missing, four lookups pass and id is R.id.rv_cards when the block is left.
    missingId: {
      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_cards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      // The root cast is the final check; a non-LinearLayout root fails here with
      // ClassCastException rather than the missing-id message.
      return new FragVelriVexBinding((LinearLayout) rootView, flBanner, llEmpty, tvRetry, refreshLayout, rvCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
