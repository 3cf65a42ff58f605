/*
 * Reason step: the user picks one radio option or, with checkBtn6, types a free-text reason. The
 * chosen text is kept in reason, which the host reads when it submits, and both the selection and
 * the reason are written to the saved state bundle and read back. The submit button's selected
 * look follows whether a reason exists, while notifyNext is what actually stops the move forward.
 */
package com.renmeto.videochat.app.mvp.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.FragDeleteAccountReasonBinding;
import com.renmeto.videochat.lite.R;

import app.util.ResourceUtils;
import util.ToastUtils;

public class DeleteAccountReasonFragment extends BaseDeleteAccountFragment {
  private FragDeleteAccountReasonBinding binding;
  /**
   * Label of the checked option, or the typed text when checkBtn6 is checked; null when nothing is
   * checked.
   */
  private String reason;

  private final String reasonKey = "reason";
  private final String selectionKey = "selection";
  /**
   * Id of the checked radio button, View.NO_ID when none; saved and restored together with reason.
   */
  private int checkedId = View.NO_ID;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    binding = FragDeleteAccountReasonBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    outState.putString(reasonKey, reason);
    outState.putInt(selectionKey, checkedId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(@NonNull View view,
    @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Restoring runs before the listeners are attached, so check and setText here do not pass
    // through checkedListener or textWatcher; reason comes straight from the bundle instead.
    if (savedInstanceState != null) {
      reason = savedInstanceState.getString(reasonKey);
      checkedId = savedInstanceState.getInt(selectionKey);
      if (checkedId != View.NO_ID) {
        binding.checkGroup.check(checkedId);
        if (checkedId == R.id.checkBtn6) {
          binding.inputView.setText(reason);
        }
      }
    }

    binding.deleteAccountReasonTitle.setText(
      ResourceUtils.getFormattedString(
        R.string.delete_account_reason_title,
        ResourceUtils.getStringById(R.string.string_meetnow)));
    binding.checkGroup.setOnCheckedChangeListener(checkedListener);
    binding.inputView.addTextChangedListener(textWatcher);
    binding.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        Tracker.onFocusChange(view, hasFocus);
        if (hasFocus) {
          // Focusing the text field selects the free-text option, whose change handler then takes
          // reason from the field.
          binding.checkGroup.check(R.id.checkBtn6);
        }
      }
    });
    updateSubmitState();

    binding.titleView.setOnNavigationListener(titleListener);
    binding.deleteBtn.setOnClickListener(v -> onSubmitClicked(v));
    binding.cancelBtn.setOnClickListener(v -> onCloseClicked(v));
  }

  @Override
  protected void notifyNext() {
    // Free-text chosen but left empty gets a toast; any other empty or missing reason, such as
    // nothing checked, returns without a message.
    if (checkedId == R.id.checkBtn6 && binding.inputView.getText().toString().isEmpty()) {
      ToastUtils.showToast(ResourceUtils.getStringById(R.string.delete_account_reason_null_tips));
      return;
    }
    if (reason == null || reason.isEmpty()) {
      return;
    }
    super.notifyNext();
  }

  private RadioGroup.OnCheckedChangeListener checkedListener
    = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
      Tracker.onCheckedChanged(group, id);
      checkedId = id;
      if (checkedId != View.NO_ID) {
        if (checkedId == R.id.checkBtn6) {
          reason = String.valueOf(binding.inputView.getText());
        } else {
          group.requestFocus();
          RadioButton button = group.findViewById(checkedId);
          // The option's visible label becomes the reason, so the submitted text follows the
          // displayed string.
          reason = button.getText().toString();
        }
      } else {
        reason = null;
      }
      updateSubmitState();
    }
  };

  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      // Typing counts only while checkBtn6 is checked; text typed under another option is picked
      // up when checkBtn6 is selected.
      if (checkedId == R.id.checkBtn6) {
        reason = String.valueOf(editable);
        updateSubmitState();
      }
    }
  };

  private void onSubmitClicked(View v) {
    Tracker.onClick(v);
    notifyNext();
    }

  private void onCloseClicked(View v) {
    Tracker.onClick(v);
    notifyClose();
    }

  @Override
  public String getStepName() {
    return "reasons";
  }

  protected void updateSubmitState() {
    // Only the selected state changes; the button stays clickable and notifyNext does the real
    // check.
    binding.deleteBtn.setSelected(!TextUtils.isEmpty(reason));
  }

  public String getReason() {
    return reason;
  }
}
