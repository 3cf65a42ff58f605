/*
 * Exposes a CardView as the root view the ViewBinding interface asks for, with no child view
 * fields.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardPopInfLayoutBinding implements ViewBinding {
  @NonNull
  private CardView root;

  @NonNull
  @Override
  public CardView getRoot() {
    return root;
  }
}
