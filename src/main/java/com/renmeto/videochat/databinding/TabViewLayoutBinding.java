/*
 * Inflates or binds a FrameLayout-rooted layout that holds matching left and right views (a dot, a
 * button FrameLayout, an icon and a text for each side), plus a wrapper LinearLayout and a
 * ViewStub. inflate builds the view tree from tab_view_layout and then delegates to bind, which
 * resolves all ten child IDs in order and builds the binding through a private constructor. A
 * missing ID stops bind with a NullPointerException naming that resource.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class TabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View leftDot;

  @NonNull
  public final View rightDot;

  @NonNull
  public final FrameLayout leftButton;

  @NonNull
  public final FrameLayout rightButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout tabWrapper;

  /**
   * A ViewStub replaces itself in its parent when inflated, so after inflation this reference no
   * longer points at a view in the hierarchy.
   */
  @NonNull
  public final ViewStub tipPopWrapper;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  private TabViewLayoutBinding(@NonNull FrameLayout root, @NonNull View leftDot,
      @NonNull View rightDot, @NonNull FrameLayout leftButton, @NonNull FrameLayout rightButton,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull LinearLayout tabWrapper,
      @NonNull ViewStub tipPopWrapper, @NonNull TextView leftText, @NonNull TextView rightText) {
    this.root = root;
    this.leftDot = leftDot;
    this.rightDot = rightDot;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.tabWrapper = tabWrapper;
    this.tipPopWrapper = tipPopWrapper;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Uses parent only to supply layout parameters, then adds the view by hand when attachToParent
   * is true; a null parent combined with attachToParent true fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static TabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.tab_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ten required child IDs in a fixed order; the root must be a FrameLayout, which is
   * checked only by the cast at the return, after every lookup has succeeded.
   */
  @NonNull
  public static TabViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and leaves id at the lookup that failed.
    missingId: {
      id = R.id.dot_left;
      View dotLeft = ViewBindings.findChildViewById(rootView, id);
      if (dotLeft == null) {
        break missingId;
      }

      id = R.id.dot_right;
      View dotRight = ViewBindings.findChildViewById(rootView, id);
      if (dotRight == null) {
        break missingId;
      }

      id = R.id.fl_button_left;
      FrameLayout flButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (flButtonLeft == null) {
        break missingId;
      }

      id = R.id.fl_button_right;
      FrameLayout flButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (flButtonRight == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_tab_wrapper;
      LinearLayout llTabWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llTabWrapper == null) {
        break missingId;
      }

      id = R.id.tip_pop_wrapper;
      ViewStub tipPopWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tipPopWrapper == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The arguments are passed in field order; the left and right views share types, so swapping
      // a pair would compile and bind the two sides mirrored.
      return new TabViewLayoutBinding((FrameLayout) rootView, dotLeft, dotRight, flButtonLeft,
          flButtonRight, ivLeft, ivRight, llTabWrapper, tipPopWrapper, tvLeft, tvRight);
    }
    // Example: if iv_right is missing, the lookups for the two dots, the two buttons and iv_left
    // succeed, then the sixth lookup fails and the message names iv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
