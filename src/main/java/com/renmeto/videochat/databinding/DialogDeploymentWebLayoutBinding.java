/*
 * Binds the dialog_deployment_web_layout layout, exposing its root and a single WebView. inflate
 * creates the view and passes it to bind, which either returns the binding or throws, naming
 * web_view if that id is absent.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogDeploymentWebLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView webView;

  private DialogDeploymentWebLayoutBinding(@NonNull View rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeploymentWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeploymentWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the parent supplies only layout parameters; the explicit addView
    // then attaches, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_deployment_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeploymentWebLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only possible failure reports web_view by its resource name.
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // No cast is made, so the layout's root may be any view type.
      return new DialogDeploymentWebLayoutBinding(rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
