/*
 * Configures the shared permission dialog for the launch screen so that it shows a single storage
 * row. The row turns grey with a check icon once storage access is held. When the never-ask flag
 * is set before display, the dialog shows the settings action instead of the next action.
 */
package com.renmeto.videochat.app.mvp.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.renmeto.videochat.app.widget.dialog.BasePermissionSelectDialog;
import com.renmeto.videochat.lite.R;

import app.util.PermissionUtils;
import app.util.ResourceUtils;

public class LaunchPermissionSelectDialog extends BasePermissionSelectDialog {

    /**
     * This is read only in onViewCreated, so setNeverAsk must be called before the dialog's view
     * is created for it to take effect.
     */
    private boolean neverAsk;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.descriptionText.setText(R.string.permission_android_des);
        refreshStorageItem();
        binding.nextText.setVisibility(neverAsk ? View.GONE : View.VISIBLE);
        binding.settingText.setVisibility(neverAsk ? View.VISIBLE : View.GONE);
        setCancelOnTouchOutside(true);
    }


    public void setNeverAsk(boolean neverAsk) {
        this.neverAsk = neverAsk;
    }


    private void refreshStorageItem() {
        boolean storage = PermissionUtils.hasStoragePermission();
        // The upper permission row is always hidden, and only the lower row describes storage.
        binding.permissionAboveLayout.setVisibility(View.GONE);
        binding.belowText.setText(ResourceUtils.getStringById(R.string.permission_android_storage));
        binding.belowText.setTextColor(getResources().getColor(storage ? R.color.gray_a8a8a8 : R.color.main_text));
        binding.belowIcon.setImageResource(storage ? R.drawable.icon_accept_green_27dp : R.drawable.icon_storage_folder);
    }

}
