/*
 * Two-option user report in which the user picks either "negative" or "fake" and confirms to pass
 * that reason code to a listener. Each option row first clears the other option's checkbox and
 * then toggles its own. As a result, at most one option is selected, and tapping the selected row
 * again empties the choice. Confirm starts disabled and is enabled whenever selectedReason is
 * non-empty.
 */
package com.renmeto.videochat.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.DialogReportUserBinding;

public class ReportUserDialog extends BaseDialog {
  private DialogReportUserBinding binding;
  /**
   * Holds "", "negative" or "fake"; onReport receives these literal strings.
   */
  private String selectedReason = "";
  private UserReportListener reportListener;

  private void bindClickListeners() {
    binding.ivClose.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Tracker.onClick(view);
            // Close dismisses synchronously, whereas a confirmed report uses dismiss.
            dismissNow();
          }
        });
    binding.tvConfirmReport.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Tracker.onClick(view);
            // A tap with no listener or no reason is tracked but otherwise ignored.
            if (reportListener != null && !selectedReason.isEmpty()) {
              reportListener.onReport(selectedReason);
              dismiss();
            }
          }
        });
    binding.llAttitude.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Tracker.onClick(view);
            // The other box is cleared first so that a switch leaves only one box checked. For
            // example, with "fake" selected, this tap sets the reason to "negative" and checks
            // only the attitude box.
            binding.cbProfile.setSelected(false);
            if (selectedReason.equals("negative")) {
              selectedReason = "";
              binding.cbAttitude.setSelected(false);
            } else {
              selectedReason = "negative";
              binding.cbAttitude.setSelected(true);
            }
            binding.tvConfirmReport.setEnabled(!selectedReason.isEmpty());
          }
        });
    binding.llFakeProfile.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Tracker.onClick(view);
            binding.cbAttitude.setSelected(false);
            if (selectedReason.equals("fake")) {
              selectedReason = "";
              binding.cbProfile.setSelected(false);
            } else {
              selectedReason = "fake";
              binding.cbProfile.setSelected(true);
            }
            binding.tvConfirmReport.setEnabled(!selectedReason.isEmpty());
          }
        });
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Outside touches do not cancel the dialog.
    setCancelOnTouchOutside(false);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Disabled before the listeners are bound, to match the empty initial reason.
    binding.tvConfirmReport.setEnabled(false);
    bindClickListeners();
  }

  public static interface UserReportListener {
    void onReport(String reason);
  }

  public void setReportListener(UserReportListener reportListener) {
    this.reportListener = reportListener;
  }

  @Nullable
  @Override
  protected ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
    this.binding = DialogReportUserBinding.inflate(layoutInflater);
    return this.binding;
  }
}
