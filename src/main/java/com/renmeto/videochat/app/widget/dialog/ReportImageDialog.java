/*
 * Lets the user choose one of six image-report reasons, or none, and hands the chosen reason key
 * to a listener on confirm. Each row click goes through selectReason, which toggles
 * selectedReason. It then redraws every checkbox, label color and the confirm button's enabled
 * state from that single field. Confirm stays disabled until a reason is chosen and does nothing
 * without a listener.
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
import com.renmeto.videochat.databinding.DialogReportImageBinding;
import com.renmeto.videochat.lite.R;

import app.util.ResourceUtils;

public class ReportImageDialog extends BaseDialog {
  /**
   * Keys are compared with equals and passed unchanged to onReasonSelected, so the listener
   * receives these key strings rather than display text.
   */
  private final String reasonKey1 = "file_report_reason_1";
  private final String reasonKey2 = "file_report_reason_2";
  private final String reasonKey3 = "file_report_reason_3";
  private final String reasonKey4 = "file_report_reason_4";
  private final String reasonKey5 = "file_report_reason_5";
  private final String reasonKey6 = "file_report_reason_6";
  private DialogReportImageBinding binding;
  /**
   * An empty string means no reason is selected; the field is never null.
   */
  private String selectedReason = "";
  private ReasonSelectListener reasonListener;

  private void bindClickListeners() {
    binding.ivClose.setOnClickListener(this::onCloseClick);
    binding.llContent.setOnClickListener(ReportImageDialog::onEmptyClick);
    binding.tvConfirm.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Tracker.onClick(view);
            // Both a listener and a selection are required; otherwise the tap is only tracked and
            // the dialog stays open.
            if (reasonListener != null && !selectedReason.isEmpty()) {
              reasonListener.onReasonSelected(selectedReason);
              dismiss();
            }
          }
        });
    binding.llReason1.setOnClickListener(this::onReason1Click);
    binding.llReason2.setOnClickListener(this::onReason2Click);
    binding.llReason3.setOnClickListener(this::onReason3Click);
    binding.llReason4.setOnClickListener(this::onReason4Click);
    binding.llReason5.setOnClickListener(this::onReason5Click);
    binding.llReason6.setOnClickListener(this::onReason6Click);
  }

  /**
   * Clicking the selected row clears it, and clicking another row moves the selection there.
   * Example: with key 2 selected, a click on row 2 sets selectedReason to "" and disables confirm.
   * A click on row 5 instead selects key 5, unchecks row 2 and enables confirm.
   */
  private void selectReason(String reasonKey) {
    if (this.selectedReason.equals(reasonKey)) {
      this.selectedReason = "";
    } else {
      this.selectedReason = reasonKey;
    }
    // All six rows are recomputed on every call, which keeps at most one row checked without
    // tracking the previous selection separately.
    binding.cbReason1.setSelected(reasonKey1.equals(this.selectedReason));
    binding.cbReason2.setSelected(reasonKey2.equals(this.selectedReason));
    binding.cbReason3.setSelected(reasonKey3.equals(this.selectedReason));
    binding.cbReason4.setSelected(reasonKey4.equals(this.selectedReason));
    binding.cbReason5.setSelected(reasonKey5.equals(this.selectedReason));
    binding.cbReason6.setSelected(reasonKey6.equals(this.selectedReason));
    binding.tvReason1.setTextColor(reasonTextColor(reasonKey1.equals(this.selectedReason)));
    binding.tvReason2.setTextColor(reasonTextColor(reasonKey2.equals(this.selectedReason)));
    binding.tvReason3.setTextColor(reasonTextColor(reasonKey3.equals(this.selectedReason)));
    binding.tvReason4.setTextColor(reasonTextColor(reasonKey4.equals(this.selectedReason)));
    binding.tvReason5.setTextColor(reasonTextColor(reasonKey5.equals(this.selectedReason)));
    binding.tvReason6.setTextColor(reasonTextColor(reasonKey6.equals(this.selectedReason)));
    binding.tvConfirm.setEnabled(!this.selectedReason.isEmpty());
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Outside touches leave the dialog open; within this class, only the close icon and a
    // confirmed reason call dismiss.
    setCancelOnTouchOutside(false);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts disabled to match the empty initial selection; selectReason takes over from the first
    // row click.
    binding.tvConfirm.setEnabled(false);
    bindClickListeners();
  }

  private void onCloseClick(View view) {
    Tracker.onClick(view);
    dismiss();
  }

  // Only tracks the click; otherwise does nothing
  private static void onEmptyClick(View view) {
    Tracker.onClick(view);
  }

  private void onReason1Click(View view) {
    Tracker.onClick(view);
    selectReason(reasonKey1);
  }

  private void onReason2Click(View view) {
    Tracker.onClick(view);
    selectReason(reasonKey2);
  }

  private void onReason3Click(View view) {
    Tracker.onClick(view);
    selectReason(reasonKey3);
  }

  private void onReason4Click(View view) {
    Tracker.onClick(view);
    selectReason(reasonKey4);
  }

  private void onReason5Click(View view) {
    Tracker.onClick(view);
    selectReason(reasonKey5);
  }

  private void onReason6Click(View view) {
    Tracker.onClick(view);
    selectReason(reasonKey6);
  }

  /**
   * Selected labels get white_normal and the others get white_50.
   */
  private int reasonTextColor(boolean active) {
    return ResourceUtils.getColorValue(active ? R.color.white_normal : R.color.white_50);
  }

  public void setReasonListener(ReasonSelectListener listener) {
    this.reasonListener = listener;
  }

  @Nullable
  @Override
  protected ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
    this.binding = DialogReportImageBinding.inflate(layoutInflater);
    return this.binding;
  }

  public static interface ReasonSelectListener {
    void onReasonSelected(String reason);
  }
}
