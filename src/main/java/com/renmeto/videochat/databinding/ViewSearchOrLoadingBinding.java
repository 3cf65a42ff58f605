/*
 * Binds the parts of a search and loading view held in a ConstraintLayout: a Group, two Lottie
 * animation views, the user's avatar, a card, a tips text and a refresh text. bind resolves all
 * seven children by ID in a fixed order and builds the binding only when every one exists. The
 * first missing child ends the search, and its resource name goes into a NullPointerException. The
 * binding only holds references and sets no visibility or animation state itself.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewSearchOrLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding or
   * showing searchGroup changes those views together.
   */
  @NonNull
  public final Group searchGroup;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final CircleImageView meAvatar;

  @NonNull
  public final TextView refreshAgainText;

  @NonNull
  public final CardView searchHeadLayout;

  @NonNull
  public final TextView searchTips;

  @NonNull
  public final LottieAnimationView searchingProgress;

  private ViewSearchOrLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull Group searchGroup,
      @NonNull LottieAnimationView loadingProgress, @NonNull CircleImageView meAvatar,
      @NonNull TextView refreshAgainText, @NonNull CardView searchHeadLayout,
      @NonNull TextView searchTips, @NonNull LottieAnimationView searchingProgress) {
    this.rootView = rootView;
    this.searchGroup = searchGroup;
    this.loadingProgress = loadingProgress;
    this.meAvatar = meAvatar;
    this.refreshAgainText = refreshAgainText;
    this.searchHeadLayout = searchHeadLayout;
    this.searchTips = searchTips;
    this.searchingProgress = searchingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchOrLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The seven lookups run group, loading animation, avatar, refresh text, head card, tips,
    // searching animation. If only search_tips is absent, the first five succeed, id ends as
    // R.id.search_tips, and the exception names it.
    missingId: {
      id = R.id.group_search;
      Group searchGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.laoding_progress;
      LottieAnimationView loadingProgress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.me_avatar;
      CircleImageView meAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (meAvatar == null) {
        break missingId;
      }

      id = R.id.refresh_again;
      TextView refreshAgainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refreshAgainText == null) {
        break missingId;
      }

      id = R.id.search_headlayout;
      CardView searchHeadLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (searchHeadLayout == null) {
        break missingId;
      }

      id = R.id.search_tips;
      TextView searchTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTips == null) {
        break missingId;
      }

      id = R.id.searching_progress;
      LottieAnimationView searchingProgress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (searchingProgress == null) {
        break missingId;
      }

      // Reached only when all seven children were found; a root other than a ConstraintLayout
      // fails this cast with ClassCastException.
      return new ViewSearchOrLoadingBinding((ConstraintLayout) rootView, searchGroup,
          loadingProgress, meAvatar, refreshAgainText, searchHeadLayout, searchTips,
          searchingProgress);
    }
    // id still holds the ID whose lookup returned null, because each step sets it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
