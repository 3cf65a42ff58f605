/*
 * Binds a recommended-talent card: a ConstraintLayout with a fee text, an avatar ImageFilterView,
 * a name text and two shadow views. inflate builds it from item_pc_room_recommand_talent and calls
 * bind. bind looks up the five children by id in a fixed order and throws at the first one
 * missing. The holder's final public fields give callers direct access to each child.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemPcRoomRecommandTalentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the child with id tv_private_call_fee, not from an id that matches this field's
   * name.
   */
  @NonNull
  public final TextView tvSelveRenFee;

  /**
   * Despite the tv prefix, this field holds an ImageFilterView, found under tv_user_avatar.
   */
  @NonNull
  public final ImageFilterView tvUserAvatar;

  @NonNull
  public final TextView tvUserName;

  /**
   * Both shadow fields are typed as plain View, so any view class under their ids is accepted.
   */
  @NonNull
  public final View viewBottomShadow;

  @NonNull
  public final View viewTopShadow;

  private ItemPcRoomRecommandTalentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSelveRenFee, @NonNull ImageFilterView tvUserAvatar,
      @NonNull TextView tvUserName, @NonNull View viewBottomShadow, @NonNull View viewTopShadow) {
    this.rootView = rootView;
    this.tvSelveRenFee = tvSelveRenFee;
    this.tvUserAvatar = tvUserAvatar;
    this.tvUserName = tvUserName;
    this.viewBottomShadow = viewBottomShadow;
    this.viewTopShadow = viewTopShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPcRoomRecommandTalentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false applies the parent's layout params without attaching; the add is left to the branch
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pc_room_recommand_talent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPcRoomRecommandTalentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // A missing fee view is reported as tv_private_call_fee, since that is the id stored before
      // this lookup.
      id = R.id.tv_private_call_fee;
      TextView tvSelveRenFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSelveRenFee == null) {
        break missingId;
      }

      id = R.id.tv_user_avatar;
      // The view under tv_user_avatar must be an ImageFilterView or a subclass, or this assignment
      // throws ClassCastException.
      ImageFilterView tvUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ItemPcRoomRecommandTalentBinding((ConstraintLayout) rootView, tvSelveRenFee,
          tvUserAvatar, tvUserName, viewBottomShadow, viewTopShadow);
    }
    // If both shadow views are missing, only view_bottom_shadow is reported, because it is looked
    // up before view_top_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
