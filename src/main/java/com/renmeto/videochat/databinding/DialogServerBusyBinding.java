/*
 * Wraps the inflated server-busy dialog layout, a RelativeLayout root with three text views, and
 * exposes those views as final fields. inflate creates the tree and passes its root to bind. bind
 * looks up the three ids in order and either returns the filled holder or throws, naming the first
 * id it could not find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogServerBusyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDialogServerBusyContinue;

  @NonNull
  public final TextView tvDialogServerBusyUpdate;

  private DialogServerBusyBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvDialogServerBusyContinue, @NonNull TextView tvDialogServerBusyUpdate) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDialogServerBusyContinue = tvDialogServerBusyContinue;
    this.tvDialogServerBusyUpdate = tvDialogServerBusyUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerBusyBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the caller must attach getRoot itself, and the root gets
    // no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerBusyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked for, is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_server_busy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerBusyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it identifies the missing view; the
      // lookups run in the order content, continue, update.
      id = com.renmeto.videochat.lite.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_dialog_server_busy_continue;
      TextView tvDialogServerBusyContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogServerBusyContinue == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_dialog_server_busy_update;
      TextView tvDialogServerBusyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogServerBusyUpdate == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast requires the layout root to
      // be a RelativeLayout.
      return new DialogServerBusyBinding((RelativeLayout) rootView, tvContent,
          tvDialogServerBusyContinue, tvDialogServerBusyUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
