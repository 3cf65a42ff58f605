/*
 * Binds two children, a LinearLayout and a RecyclerView, under a ConstraintLayout root. inflate
 * builds R.layout.fragment_backpack_list and passes it to bind. bind looks up ll_empty, then
 * rv_backpack, and throws naming the first one that is missing.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class FragmentBackpackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvBackpack;

  private FragmentBackpackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvBackpack) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvBackpack = rvBackpack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers pass a parent, or null with
   * attachToParent false. Inflating without attaching and adding afterwards keeps the inflated
   * root as the value handed to bind.
   */
  @NonNull
  public static FragmentBackpackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_backpack_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackpackListBinding bind(@NonNull View rootView) {
    // With two lookups in order, a failure names ll_empty if it is absent, and names rv_backpack
    // only when ll_empty was found.
    int id;
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_backpack;
      RecyclerView rvBackpack = ViewBindings.findChildViewById(rootView, id);
      if (rvBackpack == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here after both children were found.
      return new FragmentBackpackListBinding((ConstraintLayout) rootView, llEmpty, rvBackpack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
