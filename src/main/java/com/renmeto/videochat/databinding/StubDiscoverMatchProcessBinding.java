/*
 * Binds an existing view tree with a RelativeLayout root that holds an ads banner, a background
 * frame, a scene frame, price texts and two nested layouts. bind walks the ids in a fixed order,
 * and for each nested layout it wraps the found container in that layout's own binding before
 * moving on. Callers get plain views for the simple children and binding objects for the result
 * and search sections, so those sections are reached through their bindings rather than as raw
 * views.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.lite.R;

public final class StubDiscoverMatchProcessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsBannerView adsBanner;

  @NonNull
  public final FrameLayout matchProcessBackground;

  /**
   * Built by LayoutDiscoverMatchProcessResult2Binding.bind from the layout_match_result_root2
   * container, not the raw view.
   */
  @NonNull
  public final LayoutDiscoverMatchProcessResult2Binding resultLayout;

  @NonNull
  public final LayoutDiscoverMatchProcessSearch2Binding searchLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final FrameLayout sceneRoot;

  @NonNull
  public final TextView offPrice;

  @NonNull
  public final TextView originalPrice;

  private StubDiscoverMatchProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull AdsBannerView adsBanner, @NonNull FrameLayout matchProcessBackground,
      @NonNull LayoutDiscoverMatchProcessResult2Binding resultLayout,
      @NonNull LayoutDiscoverMatchProcessSearch2Binding searchLayout,
      @NonNull LinearLayout priceLayout, @NonNull FrameLayout sceneRoot,
      @NonNull TextView offPrice, @NonNull TextView originalPrice) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.matchProcessBackground = matchProcessBackground;
    this.resultLayout = resultLayout;
    this.searchLayout = searchLayout;
    this.priceLayout = priceLayout;
    this.sceneRoot = sceneRoot;
    this.offPrice = offPrice;
    this.originalPrice = originalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubDiscoverMatchProcessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ads_banner_view;
      AdsBannerView adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }

      id = R.id.fl_stub_match_process_background;
      FrameLayout matchProcessBackground = ViewBindings.findChildViewById(rootView, id);
      if (matchProcessBackground == null) {
        break missingId;
      }

      id = R.id.layout_match_result_root2;
      // Held as a plain View because only the nested bind needs it; the null check comes first so
      // an absent container yields this method's missing-id message.
      View resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }
      // Runs before ll_price and the later ids are checked, so anything this nested bind throws
      // leaves the remaining lookups undone.
      LayoutDiscoverMatchProcessResult2Binding binding_resultLayout = LayoutDiscoverMatchProcessResult2Binding.bind(resultLayout);

      id = R.id.layout_match_search_root2;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // Same pattern for the search section: its container must exist under the root before it is
      // wrapped.
      LayoutDiscoverMatchProcessSearch2Binding binding_searchLayout = LayoutDiscoverMatchProcessSearch2Binding.bind(searchLayout);

      id = R.id.ll_price;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.scene_root;
      FrameLayout sceneRoot = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoot == null) {
        break missingId;
      }

      id = R.id.tv_off_price;
      TextView offPrice = ViewBindings.findChildViewById(rootView, id);
      if (offPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all eight children are found.
      return new StubDiscoverMatchProcessBinding((RelativeLayout) rootView, adsBanner,
          matchProcessBackground, binding_resultLayout, binding_searchLayout, priceLayout,
          sceneRoot, offPrice, originalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
