/*
 * Binds a FrameLayout root that also serves as the container field, plus a nested binding for the
 * stub_discover_match_one_style2 child. bind finds that child by id and hands its own lookups to
 * StubDiscoverMatchStageOneStyle2Binding.bind. It throws naming the id if the child itself is
 * absent.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class LayoutDiscoverMatchStageOneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding, not a view; reach the stub's own views through its fields.
   */
  @NonNull
  public final StubDiscoverMatchStageOneStyle2Binding stubStyle2;

  private LayoutDiscoverMatchStageOneBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container,
      @NonNull StubDiscoverMatchStageOneStyle2Binding stubStyle2) {
    this.rootView = rootView;
    this.container = container;
    this.stubStyle2 = stubStyle2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverMatchStageOneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself doubles as the container view.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.stub_discover_match_one_style2;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View stubStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (stubStyle2 == null) {
        break missingId;
      }

      // Any exception raised by the nested bind passes straight out; it is not turned into this
      // method's missing-id message.
      StubDiscoverMatchStageOneStyle2Binding binding_stubStyle2 = StubDiscoverMatchStageOneStyle2Binding.bind(stubStyle2);

      return new LayoutDiscoverMatchStageOneBinding(container, container,
          binding_stubStyle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
