/*
 * Wraps the act_gift_dialog layout, whose ConstraintLayout root must contain a GiftDisplayView
 * with id giftDisplayView. inflate builds the root, and bind checks for that single child before
 * constructing the binding.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.lite.R;

public final class ActGiftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiftDisplayView giftDisplayView;

  private ActGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiftDisplayView giftDisplayView) {
    this.rootView = rootView;
    this.giftDisplayView = giftDisplayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGiftDialogBinding bind(@NonNull View rootView) {
    // The required child must exist; if missing it is reported by its resource name.
    int id;
    // With a single child the block has one exit: if the lookup fails, id still equals
    // R.id.giftDisplayView and that name goes into the exception.
    missingId: {
      id = R.id.giftDisplayView;
      GiftDisplayView giftDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise.
      return new ActGiftDialogBinding((ConstraintLayout) rootView, giftDisplayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
