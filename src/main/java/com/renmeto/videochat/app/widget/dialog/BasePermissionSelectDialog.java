/*
 * Shows a permission choice with two text buttons and forwards each tap to a listener supplied by
 * the caller. The dialog never dismisses itself here, so closing it is left to that listener.
 * Clicks are wired in onViewCreated, after the base class has inflated the binding through
 * createBinding.
 */
package com.renmeto.videochat.app.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.DialogBasePermissionSelectBinding;

public class BasePermissionSelectDialog extends BaseDialog {
  private PermissionSelectListener listener;
  /**
   * Protected so subclasses can reach the inflated views; it stays null until createBinding runs.
   */
  protected DialogBasePermissionSelectBinding binding;

  /**
   * The next button maps to onConfirm and the setting button maps to onCancel; with no listener
   * set, a tap is only tracked and nothing else happens.
   */
  private void bindClickListeners() {
    binding.nextText.setOnClickListener(
        view -> {
          Tracker.onClick(view);
          if (listener != null) {
            listener.onConfirm();
          }
        });
    binding.settingText.setOnClickListener(
        view -> {
          Tracker.onClick(view);
          if (listener != null) {
            listener.onCancel();
          }
        });
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    setCancelOnBack(true);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindClickListeners();
  }

  public static interface PermissionSelectListener {
    void onCancel();

    void onConfirm();
  }

  public void setListener(PermissionSelectListener listener) {
    this.listener = listener;
  }

  @Nullable
  @Override
  protected ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
    this.binding = DialogBasePermissionSelectBinding.inflate(layoutInflater);
    return this.binding;
  }
}
