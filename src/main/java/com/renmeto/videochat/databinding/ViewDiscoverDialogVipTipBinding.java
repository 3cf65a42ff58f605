/*
 * Binds a tip layout whose LinearLayout root also serves as its container field, with one text
 * view found by id. bind throws, naming the id, when that text view is absent.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ViewDiscoverDialogVipTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind assigns it from the cast root, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final TextView tvViewDiscoverVipTipText;

  private ViewDiscoverDialogVipTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tipContainer, @NonNull TextView tvViewDiscoverVipTipText) {
    this.rootView = rootView;
    this.tipContainer = tipContainer;
    this.tvViewDiscoverVipTipText = tvViewDiscoverVipTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverDialogVipTipBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException while id is still unassigned. The cast itself cannot break out.
      LinearLayout tipContainer = (LinearLayout) rootView;

      id = R.id.tv_view_discover_vip_tip_text;
      TextView tvViewDiscoverVipTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDiscoverVipTipText == null) {
        break missingId;
      }

      return new ViewDiscoverDialogVipTipBinding((LinearLayout) rootView, tipContainer,
          tvViewDiscoverVipTipText);
    }
    // The only break in the block follows the text view lookup, so the name reported is always
    // that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
