/*
 * Binds the dialog_big_r_user layout: a ConstraintLayout root holding a background, a title, a
 * more text, a close view and three parallel groups of views numbered 1 to 3. Each group has a
 * CustomPlayerView, a CardView, an icon, a name text and a PcIcon image, so code that fills slot n
 * uses the fields whose names carry n. The inflate methods create the root and hand it to bind,
 * which looks up all twenty children by id in a fixed order and throws a NullPointerException
 * naming the first one missing. Nothing here ties a slot to data; callers decide what each group
 * shows.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.lite.R;

public final class DialogBigRUserBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Distinct from rootView: this is a nested ConstraintLayout found by id cl_bg, while rootView is
   * the layout's top view.
   */
  @NonNull public final ConstraintLayout backgroundLayout;

  /**
   * Because the lookup returns a generic type that is cast to the field type at assignment, a view
   * under this id that is not a CustomPlayerView fails with ClassCastException inside bind.
   */
  @NonNull public final CustomPlayerView user1Player;

  @NonNull public final CustomPlayerView user2Player;

  @NonNull public final CustomPlayerView user3Player;

  @NonNull public final CardView user1Card;

  @NonNull public final CardView user2Card;

  @NonNull public final CardView user3Card;

  @NonNull public final ImageView backgroundImage;

  @NonNull public final ImageView user1Icon;

  @NonNull public final ImageView user2Icon;

  @NonNull public final ImageView user3Icon;

  @NonNull public final AppCompatTextView user1Name;

  @NonNull public final AppCompatTextView user2Name;

  @NonNull public final AppCompatTextView user3Name;

  @NonNull public final ImageView user1PcIcon;

  @NonNull public final ImageView user2PcIcon;

  @NonNull public final ImageView user3PcIcon;

  @NonNull public final AppCompatTextView moreText;

  @NonNull public final AppCompatTextView titleText;

  /**
   * Kept as a plain View, so callers can use it for clicks and visibility but get no type-specific
   * API.
   */
  @NonNull public final View closeView;

  /**
   * Private; instances come from bind after every lookup has succeeded, so none of the twenty
   * public fields is ever null.
   */
  private DialogBigRUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull CustomPlayerView user1Player,
      @NonNull CustomPlayerView user2Player, @NonNull CustomPlayerView user3Player,
      @NonNull CardView user1Card, @NonNull CardView user2Card, @NonNull CardView user3Card,
      @NonNull ImageView backgroundImage, @NonNull ImageView user1Icon,
      @NonNull ImageView user2Icon, @NonNull ImageView user3Icon,
      @NonNull AppCompatTextView user1Name, @NonNull AppCompatTextView user2Name,
      @NonNull AppCompatTextView user3Name, @NonNull ImageView user1PcIcon,
      @NonNull ImageView user2PcIcon, @NonNull ImageView user3PcIcon,
      @NonNull AppCompatTextView moreText, @NonNull AppCompatTextView titleText,
      @NonNull View closeView) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.user1Player = user1Player;
    this.user2Player = user2Player;
    this.user3Player = user3Player;
    this.user1Card = user1Card;
    this.user2Card = user2Card;
    this.user3Card = user3Card;
    this.backgroundImage = backgroundImage;
    this.user1Icon = user1Icon;
    this.user2Icon = user2Icon;
    this.user3Icon = user3Icon;
    this.user1Name = user1Name;
    this.user2Name = user2Name;
    this.user3Name = user3Name;
    this.user1PcIcon = user1PcIcon;
    this.user2PcIcon = user2PcIcon;
    this.user3PcIcon = user3PcIcon;
    this.moreText = moreText;
    this.titleText = titleText;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBigRUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigRUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching happens in the next step, so the returned
    // root is this layout's ConstraintLayout rather than parent.
    View root = inflater.inflate(R.layout.dialog_big_r_user, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigRUserBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.cl_bg;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      // The three players are looked up before the cards, icons and names, so if slot 3 lacks both
      // its player and its card, the error reports cpv_user_3.
      id = R.id.cpv_user_1;
      CustomPlayerView user1Player = ViewBindings.findChildViewById(rootView, id);
      if (user1Player == null) {
        break missingId;
      }

      id = R.id.cpv_user_2;
      CustomPlayerView user2Player = ViewBindings.findChildViewById(rootView, id);
      if (user2Player == null) {
        break missingId;
      }

      id = R.id.cpv_user_3;
      CustomPlayerView user3Player = ViewBindings.findChildViewById(rootView, id);
      if (user3Player == null) {
        break missingId;
      }

      id = R.id.cv_user_1;
      CardView user1Card = ViewBindings.findChildViewById(rootView, id);
      if (user1Card == null) {
        break missingId;
      }

      id = R.id.cv_user_2;
      CardView user2Card = ViewBindings.findChildViewById(rootView, id);
      if (user2Card == null) {
        break missingId;
      }

      id = R.id.cv_user_3;
      CardView user3Card = ViewBindings.findChildViewById(rootView, id);
      if (user3Card == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView user1Icon = ViewBindings.findChildViewById(rootView, id);
      if (user1Icon == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView user2Icon = ViewBindings.findChildViewById(rootView, id);
      if (user2Icon == null) {
        break missingId;
      }

      id = R.id.iv_icon_3;
      ImageView user3Icon = ViewBindings.findChildViewById(rootView, id);
      if (user3Icon == null) {
        break missingId;
      }

      id = R.id.iv_user_name_1;
      AppCompatTextView user1Name = ViewBindings.findChildViewById(rootView, id);
      if (user1Name == null) {
        break missingId;
      }

      id = R.id.iv_user_name_2;
      AppCompatTextView user2Name = ViewBindings.findChildViewById(rootView, id);
      if (user2Name == null) {
        break missingId;
      }

      id = R.id.iv_user_name_3;
      AppCompatTextView user3Name = ViewBindings.findChildViewById(rootView, id);
      if (user3Name == null) {
        break missingId;
      }

      id = R.id.iv_user_pc_1;
      ImageView user1PcIcon = ViewBindings.findChildViewById(rootView, id);
      if (user1PcIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_pc_2;
      ImageView user2PcIcon = ViewBindings.findChildViewById(rootView, id);
      if (user2PcIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_pc_3;
      ImageView user3PcIcon = ViewBindings.findChildViewById(rootView, id);
      if (user3PcIcon == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_close;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout. The argument order must
      // match the constructor's parameter order, because many neighbours share a type and a swap
      // would still compile.
      return new DialogBigRUserBinding((ConstraintLayout) rootView, backgroundLayout, user1Player,
          user2Player, user3Player, user1Card, user2Card, user3Card, backgroundImage, user1Icon,
          user2Icon, user3Icon, user1Name, user2Name, user3Name, user1PcIcon, user2PcIcon,
          user3PcIcon, moreText, titleText, closeView);
    }
    // Example: with every view up to iv_icon_2 present but iv_icon_3 absent, id holds iv_icon_3's
    // id, and the message reads Missing required view with ID: followed by its package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
