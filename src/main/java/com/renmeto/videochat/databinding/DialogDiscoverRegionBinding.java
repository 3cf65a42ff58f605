/*
 * Binds the dialog_discover_region layout to typed fields. inflate creates the views and passes
 * the root to bind. bind looks up each required child by id and either builds the binding or
 * throws, naming the first id it could not find. The entry found under layout_get_vip is wrapped
 * in its own nested binding, and container is the root itself rather than a child.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogDiscoverRegionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView rvDiscoverRegion;

  /**
   * This nested binding is built from the view found under layout_get_vip as soon as that view is
   * found, before the remaining lookups run.
   */
  @NonNull
  public final ViewDiscoverDialogVipTipBinding tvGetVip;

  @NonNull
  public final TextView tvSelectRegion;

  /**
   * Private, so instances come only from bind, which passes every argument non-null.
   */
  private DialogDiscoverRegionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull RecyclerView rvDiscoverRegion, @NonNull ViewDiscoverDialogVipTipBinding tvGetVip,
      @NonNull TextView tvSelectRegion) {
    this.rootView = rootView;
    this.container = container;
    this.rvDiscoverRegion = rvDiscoverRegion;
    this.tvGetVip = tvGetVip;
    this.tvSelectRegion = tvSelectRegion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscoverRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot() in a
    // hierarchy or hand it to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscoverRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent. A
    // given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_discover_region, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscoverRegionBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_get_vip;
      View tvGetVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVip == null) {
        break missingId;
      }
      ViewDiscoverDialogVipTipBinding binding_tvGetVip = ViewDiscoverDialogVipTipBinding.bind(tvGetVip);

      // container is the root cast directly rather than looked up, because findChildViewById
      // searches only below rootView. A root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rv_discover_region;
      RecyclerView rvDiscoverRegion = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscoverRegion == null) {
        break missingId;
      }

      id = R.id.tv_select_region;
      TextView tvSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRegion == null) {
        break missingId;
      }

      return new DialogDiscoverRegionBinding((RelativeLayout) rootView, container, rvDiscoverRegion,
          binding_tvGetVip, tvSelectRegion);
    }
    // id still holds the last id tried. For example, if rv_discover_region is absent, the break
    // happens there and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
