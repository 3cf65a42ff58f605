/*
 * Binds a FrameLayout root, which is also stored as container, along with a
 * DiscoverPointLoadingView, two LinearLayouts and three TextViews. Callers inflate the layout
 * themselves and pass its root to bind. bind resolves the six ids in order, stops at the first
 * absent one and throws naming it; otherwise it stores every reference through the private
 * constructor.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.discover.view.DiscoverPointLoadingView;
import com.renmeto.videochat.lite.R;

public final class LayoutMatchLockModelBinding implements ViewBinding {
  /**
   * rootView and container end up as the same object, so changing one changes the other.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from dp_stub_match_process_connecting_dot, not the dot2 id used by
   * LayoutDiscoverMatchProcessResult2Binding.
   */
  @NonNull
  public final DiscoverPointLoadingView connectingDot;

  @NonNull
  public final LinearLayout layoutMatchLockNormal;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout llMatchLockConnect;

  @NonNull
  public final TextView tvMatchLockConnectFail;

  @NonNull
  public final TextView tvMatchLockContinue;

  @NonNull
  public final TextView tvMatchLockDes;

  private LayoutMatchLockModelBinding(@NonNull FrameLayout rootView,
      @NonNull DiscoverPointLoadingView connectingDot,
      @NonNull LinearLayout layoutMatchLockNormal, @NonNull FrameLayout container,
      @NonNull LinearLayout llMatchLockConnect, @NonNull TextView tvMatchLockConnectFail,
      @NonNull TextView tvMatchLockContinue, @NonNull TextView tvMatchLockDes) {
    this.rootView = rootView;
    this.connectingDot = connectingDot;
    this.layoutMatchLockNormal = layoutMatchLockNormal;
    this.container = container;
    this.llMatchLockConnect = llMatchLockConnect;
    this.tvMatchLockConnectFail = tvMatchLockConnectFail;
    this.tvMatchLockContinue = tvMatchLockContinue;
    this.tvMatchLockDes = tvMatchLockDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchLockModelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dp_stub_match_process_connecting_dot;
      DiscoverPointLoadingView connectingDot = ViewBindings.findChildViewById(rootView, id);
      if (connectingDot == null) {
        break missingId;
      }

      id = R.id.layout_match_lock_normal;
      LinearLayout layoutMatchLockNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatchLockNormal == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a FrameLayout throws
      // ClassCastException at this point, after the first two lookups but before the other four.
      // For example, a LinearLayout root with every view present fails here, while one lacking
      // layout_match_lock_normal fails earlier with the missing-id message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ll_match_lock_connect;
      LinearLayout llMatchLockConnect = ViewBindings.findChildViewById(rootView, id);
      if (llMatchLockConnect == null) {
        break missingId;
      }

      id = R.id.tv_match_lock_connect_fail;
      TextView tvMatchLockConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchLockConnectFail == null) {
        break missingId;
      }

      id = R.id.tv_match_lock_continue;
      TextView tvMatchLockContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchLockContinue == null) {
        break missingId;
      }

      id = R.id.tv_match_lock_des;
      TextView tvMatchLockDes = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchLockDes == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, since the one above already succeeded.
      return new LayoutMatchLockModelBinding((FrameLayout) rootView, connectingDot,
          layoutMatchLockNormal, container, llMatchLockConnect, tvMatchLockConnectFail,
          tvMatchLockContinue, tvMatchLockDes);
    }
    // id is the last one assigned before the break. The container step never sets it, so a failure
    // after the cast still names a lookup id such as tv_match_lock_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
