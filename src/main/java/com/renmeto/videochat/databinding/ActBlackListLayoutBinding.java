/*
 * Binds the black list screen: a LinearLayout root with a banner ad view, a title, a RecyclerView
 * and a separate empty layout. inflate creates the tree, and bind resolves these four children by
 * ID in a fixed order. bind throws on the first child it cannot find, so a binding always carries
 * both the list and the empty layout.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

/**
 * A view binding class for the views in {@code act_black_list_layout.xml}.
 */
public final class ActBlackListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTitleView title;

  /**
   * Private; bind supplies the arguments after finding each one under the same root.
   */
  private ActBlackListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AdsBannerView adsBannerView, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBlackListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls inflate(inflater, null, false), so nothing is attached and no parent shapes the root's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBlackListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling addView after a non-attaching inflate keeps root as the inflated view itself.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_black_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBlackListLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.ads_banner_view;
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tittle;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs once all four lookups pass; the LinearLayout cast throws if the layout root has
      // another type.
      return new ActBlackListLayoutBinding((LinearLayout) rootView, adsBannerView, emptyLayout,
          recyclerView, title);
    }
    // id holds the failed lookup, for example rlv_list if the list is absent, and getResourceName
    // turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
