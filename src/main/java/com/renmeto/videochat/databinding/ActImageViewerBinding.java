/*
 * Binds the act_image_viewer layout's four required children under a ConstraintLayout root: a
 * BackgroundView, a FrameLayout scene container, a back ImageView and a PhotoView2. inflate
 * creates the root and hands it to bind. bind looks each child up within that root in order and
 * throws on the first missing one. It then casts the root and stores every reference in a new
 * instance.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.imageviewer.BackgroundView;
import com.renmeto.videochat.app.view.imageviewer.PhotoView2;
import com.renmeto.videochat.lite.R;

public final class ActImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackgroundView background;

  @NonNull
  public final FrameLayout flScene;

  /**
   * The field is looked up by iv_backBtn, so a missing back button is reported under that id name.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PhotoView2 photoView;

  private ActImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackgroundView background, @NonNull FrameLayout flScene,
      @NonNull ImageView backButton, @NonNull PhotoView2 photoView) {
    this.rootView = rootView;
    this.background = background;
    this.flScene = flScene;
    this.backButton = backButton;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is added by an explicit
   * parent.addView.
   */
  @NonNull
  public static ActImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActImageViewerBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    // Example of the order: if fl_scene is missing, background passes, the exception names
    // fl_scene, and iv_backBtn and photo_view are never looked up.
    missingId: {
      id = R.id.background;
      BackgroundView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.fl_scene;
      FrameLayout flScene = ViewBindings.findChildViewById(rootView, id);
      if (flScene == null) {
        break missingId;
      }

      id = R.id.iv_backBtn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView2 photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Reached only with all four children found; a root that is not a ConstraintLayout fails the
      // cast here.
      return new ActImageViewerBinding((ConstraintLayout) rootView, background, flScene, backButton,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
