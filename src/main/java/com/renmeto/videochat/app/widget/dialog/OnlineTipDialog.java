/*
 * Shows a tip naming another user, with that user's avatar on the left and the signed-in user's
 * avatar on the right, and closes on either button. Its arguments bundle must carry the "nickName"
 * and "icon" strings, which onViewCreated reads after the base class has created the binding.
 */
package com.renmeto.videochat.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.DialogOnlineTipBinding;
import com.renmeto.videochat.lite.R;

import app.util.ResourceUtils;

import app.config.SessionManager;

public class OnlineTipDialog extends BaseDialog {
  private DialogOnlineTipBinding binding;

  private void bindClickListeners() {
    binding.ivCancel.setOnClickListener(this::onPrimaryClick);
    binding.clOk.setOnClickListener(this::onSecondaryClick);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The nickname fills both placeholders of the formatted tip string.
    String nickName = getArguments().getString("nickName");
    binding.tvContent.setText(
        ResourceUtils.getFormattedString(R.string.tring_online_tips, nickName, nickName));
    String remoteAvatar = getArguments().getString("icon");
    // Images load only while the dialog is attached to an activity, because Glide is tied to that
    // activity's lifecycle; otherwise both avatars stay unset.
    if (getActivity() != null) {
      Glide.with(getActivity()).load(remoteAvatar).into(binding.ivIconLeft);
      Glide.with(getActivity())
          .load(SessionManager.getInstance().getCurrentUser().getAvatar())
          .into(binding.ivIconRight);
    }
    bindClickListeners();
  }

  /**
   * Both buttons behave the same way: they track the click and then dismiss synchronously with
   * dismissNow.
   */
  private void onPrimaryClick(View view) {
    Tracker.onClick(view);
    dismissNow();
  }

  private void onSecondaryClick(View view) {
    Tracker.onClick(view);
    dismissNow();
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Nullable
  @Override
  protected ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
    this.binding = DialogOnlineTipBinding.inflate(layoutInflater);
    return this.binding;
  }
}
