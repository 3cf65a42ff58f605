/*
 * Binds a card layout whose FrameLayout root holds a connecting tip text, a connecting image, a
 * rounded cover image and a custom player view. bind resolves the four ids in order and builds the
 * binding only when all of them exist. The first absent id ends the labeled block and is reported
 * by resource name in a NullPointerException.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.lite.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewCardRemetoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView connectingTip;

  @NonNull
  public final ImageView imageConneting;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final CustomPlayerView videoCard;

  /**
   * Private so that every instance comes from bind, after all four lookups have returned non-null
   * views.
   */
  private ViewCardRemetoBinding(@NonNull FrameLayout rootView, @NonNull TextView connectingTip,
      @NonNull ImageView imageConneting, @NonNull RoundedImageView ivCover,
      @NonNull CustomPlayerView videoCard) {
    this.rootView = rootView;
    this.connectingTip = connectingTip;
    this.imageConneting = imageConneting;
    this.ivCover = ivCover;
    this.videoCard = videoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardRemetoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only when a lookup
    // failed.
    missingId: {
      id = R.id.connecting_tip;
      TextView connectingTip = ViewBindings.findChildViewById(rootView, id);
      if (connectingTip == null) {
        break missingId;
      }

      id = R.id.image_conneting;
      ImageView imageConneting = ViewBindings.findChildViewById(rootView, id);
      if (imageConneting == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.video_card;
      CustomPlayerView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point. A root of another type therefore
      // passes every lookup and then fails here with ClassCastException.
      return new ViewCardRemetoBinding((FrameLayout) rootView, connectingTip, imageConneting,
          ivCover, videoCard);
    }
    // id still holds the failing lookup. For example, it is R.id.iv_cover when the cover is absent
    // but the tip and image were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
