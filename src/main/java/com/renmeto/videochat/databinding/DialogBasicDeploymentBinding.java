/*
 * Binds the dialog_basic_deployment layout, a LinearLayout root holding a content LinearLayout and
 * three ViewStub placeholders. The inflate methods create the root and pass it to bind, which
 * finds the four children by id in order and throws a NullPointerException naming the first absent
 * one.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogBasicDeploymentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout contentLayout;

  /**
   * A ViewStub replaces itself in its parent when inflated, so after that these stub fields no
   * longer point into the tree; the inflated view is the one ViewStub.inflate returns.
   */
  @NonNull public final ViewStub bannerStub;

  @NonNull public final ViewStub iconStub;

  @NonNull public final ViewStub webStub;

  private DialogBasicDeploymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ViewStub bannerStub,
      @NonNull ViewStub iconStub, @NonNull ViewStub webStub) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bannerStub = bannerStub;
    this.iconStub = iconStub;
    this.webStub = webStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasicDeploymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasicDeploymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, but attaching is left to the next step, so root
    // is always the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.dialog_basic_deployment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasicDeploymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.stub_banner;
      ViewStub bannerStub = ViewBindings.findChildViewById(rootView, id);
      if (bannerStub == null) {
        break missingId;
      }

      id = R.id.stub_icon;
      ViewStub iconStub = ViewBindings.findChildViewById(rootView, id);
      if (iconStub == null) {
        break missingId;
      }

      id = R.id.stub_web;
      ViewStub webStub = ViewBindings.findChildViewById(rootView, id);
      if (webStub == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogBasicDeploymentBinding((LinearLayout) rootView, contentLayout, bannerStub,
          iconStub, webStub);
    }
    // Example: if content_layout and stub_banner are found but stub_icon is not, id is still
    // stub_icon's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
