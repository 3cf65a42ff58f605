/*
 * Maps the frag_person_greeting layout to six typed views under a LinearLayout root: a
 * LinearLayout llDescription, a TextView tvDescription, an ImageView ivDescClose, a RecyclerView,
 * a LinearLayout emptyView and a ProgressBar. inflate creates the tree unattached and hands it to
 * bind, which resolves each id in a fixed order and either returns a binding whose fields are all
 * non-null or throws naming the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class FragPersonGreetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llDescription, tvDescription and ivDescClose are each required by bind, so removing any of
   * them from the layout makes bind throw even if the screen never shows it.
   */
  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivDescClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar loadingView;

  private FragPersonGreetingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDescription,
      @NonNull TextView tvDescription,
      @NonNull ImageView ivDescClose,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout emptyView,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.llDescription = llDescription;
    this.tvDescription = tvDescription;
    this.ivDescClose = ivDescClose;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPersonGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPersonGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_person_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPersonGreetingBinding bind(@NonNull View rootView) {
    int id;
    // The three description views are checked first; with ll_description missing, the very first
    // lookup breaks out and the error names it before any list view is searched.
    missingId: {
      id = R.id.ll_description;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.iv_desc_close;
      ImageView ivDescClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDescClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Arguments follow lookup order, so the constructor's parameter list and this call must
      // change together.
      return new FragPersonGreetingBinding((LinearLayout) rootView, llDescription, tvDescription, ivDescClose, recyclerView, emptyView, loadingView);
    }
    // Runs only after a break; id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
