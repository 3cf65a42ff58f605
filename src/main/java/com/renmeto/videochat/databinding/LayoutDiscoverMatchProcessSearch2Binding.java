/*
 * Binds a single MatchAvatarSVGImageView, found under the id svgImageView, beneath a
 * ConstraintLayout root. Callers inflate the layout themselves and pass its root to bind, which
 * throws naming that id if the view is absent.
 */
package com.renmeto.videochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.rvc.view.MatchAvatarSVGImageView;
import com.renmeto.videochat.lite.R;

public final class LayoutDiscoverMatchProcessSearch2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MatchAvatarSVGImageView matchAvatarSvg;

  private LayoutDiscoverMatchProcessSearch2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MatchAvatarSVGImageView matchAvatarSvg) {
    this.rootView = rootView;
    this.matchAvatarSvg = matchAvatarSvg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverMatchProcessSearch2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is called matchAvatarSvg but is resolved from svgImageView; the id is what the
      // layout must contain.
      id = R.id.svgImageView;
      MatchAvatarSVGImageView matchAvatarSvg = ViewBindings.findChildViewById(rootView, id);
      if (matchAvatarSvg == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, so an absent svgImageView is
      // reported before a wrong root type would be.
      return new LayoutDiscoverMatchProcessSearch2Binding((ConstraintLayout) rootView,
          matchAvatarSvg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
