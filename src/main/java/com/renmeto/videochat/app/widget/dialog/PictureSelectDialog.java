/*
 * Bottom sheet that offers to pick an image from the gallery, take a photo with the camera, or
 * cancel. The gallery path first runs checkStoragePermission, which on API 33 and above requests
 * image read access through PermissionRequester when it is missing. A grant then continues in
 * onPermissionsResult, and a denial opens a rationale dialog that links to settings. The camera
 * path checks the camera permission directly; if it is missing, it asks the activity for it and
 * the dialog stays open. setPhotoFile must be called before the camera button is used, because
 * photoFile is passed straight to Navigator.openCamera.
 */
package com.renmeto.videochat.app.widget.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.DialogPictureSelectBinding;
import com.renmeto.videochat.lite.R;

import permission.PermissionRequester;

import app.util.Navigator;
import app.util.PermissionUtils;
import app.util.ResourceUtils;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.register.RegisterView;

import permissionscope.DeniedPermissions;

public class PictureSelectDialog extends BaseDialog {
  private static final Logger logger = LoggerFactory.getLogger(PictureSelectDialog.class);
  private DialogPictureSelectBinding binding;
  /**
   * Target file for the camera capture; it is null unless setPhotoFile was called.
   */
  private File photoFile;
  private RegisterView dismissInterceptor;

  private void bindClickListeners() {
    binding.tvPictureSelectDialogPhotos.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Tracker.onClick(view);
            // Ignores taps that arrive after the fragment is gone, when getActivity() could be
            // null.
            if (isAdded()
                && !isDetached()) {
              boolean permissionEnabled = checkStoragePermission();
              // When this is false, a permission request is already under way, and the dialog
              // stays open so the result callback can still pick the image.
              if (permissionEnabled) {
                Navigator.pickImage(getActivity());
                dismiss();
              }
            }
          }
        });

    binding.tvPictureSelectDialogCamera.setOnClickListener(
        view -> {
          Tracker.onClick(view);
          if (getActivity() != null) {
            if (PermissionUtils.hasPermission("android.permission.CAMERA")) {
              Navigator.openCamera(getActivity(), photoFile);
              dismiss();
            } else {
              // The request goes through the activity, so the result is delivered to the
              // activity's onRequestPermissionsResult with request code 3, not to this dialog;
              // nothing in this class reacts to it.
              ActivityCompat.requestPermissions(
                  getActivity(),
                  new String[] {"android.permission.CAMERA"},
                  3
                  );
            }
          } else {
            // With no activity there is nothing to launch, so the dialog just closes.
            dismiss();
          }
        });

    binding.tvPictureSelectDialogCancel.setOnClickListener(
        view -> {
          Tracker.onClick(view);
          dismiss();
        });
  }

  /**
   * Returns true when the gallery can open now: always below API 33, and on 33 and above only if
   * READ_MEDIA_IMAGES is already granted. Returns false without any request if the fragment is not
   * attached.
   */
  private boolean checkStoragePermission() {
    if (!isAdded() || isDetached()) {
      return false;
    }

    // READ_MEDIA_IMAGES is only checked and requested on API 33+
    if (Build.VERSION.SDK_INT >= 33) {
      boolean hasImagePermission =
          PermissionRequester.isGranted(
              requireContext(), "android.permission.READ_MEDIA_IMAGES");

      if (!hasImagePermission) {
        PermissionRequester.init(this)
            .permissions("android.permission.READ_MEDIA_IMAGES")
            .onDenied(this::onPermissionDenied)
            .request(this::onPermissionsResult);
        return false;
      }
    }
    return true;
  }

  /**
   * Every denial ends here; the rationale is shown only while the fragment is attached, since it
   * needs the child fragment manager.
   */
  private void onPermissionDenied(DeniedPermissions result, List<String> permissions) {
    if (!isAdded() || isDetached()) {
      return;
    }

      showPermissionRationale();
  }

  private void onPermissionsResult(
          boolean allGranted,
          List<String> grantedPermissions,
          List<String> pendingApprovalPermissions) {
    // A partial grant does nothing and leaves the dialog open.
    if (!allGranted) {
      return;
    }
    if (!isAdded() || isDetached()) {
      return;
    }
    // 打开设备相册以选择图片
    Navigator.pickImage(getActivity());
    dismissNow();
  }

  private void showPermissionRationale() {
    // The settings button opens this app's settings screen; the later button runs noOpAction,
    // which returns null as the Kotlin Unit result.
    BaseCommonDialog.Builder commonDialogBuilder = new BaseCommonDialog.Builder();
    commonDialogBuilder
        .setTitle(ResourceUtils.getStringById(R.string.access_images_android))
        .confirmButton(
            ResourceUtils.getStringById(R.string.settings_btn),
            new Function0<Unit>() {
              @Override
              public Unit invoke() {
                Navigator.openAppSettings(PictureSelectDialog.this.requireActivity());
                return null;
              }
            })
        .cancelButton(
            ResourceUtils.getStringById(R.string.string_later), PictureSelectDialog::noOpAction)
        .setClosable(false)
        .build();
    new BaseCommonDialog(commonDialogBuilder).showDialog(getChildFragmentManager());
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The slide animation is set on the window attributes before the dialog is shown; getWindow()
    // is assumed to be non-null here.
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideBottomMiddleAnimation;
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setCancelOnTouchOutside(true);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindClickListeners();
  }

  private static Unit noOpAction() {
    return null;
  }

  public void setPhotoFile(File photoFile) {
    this.photoFile = photoFile;
  }

  @Override
  protected boolean isStateLost() {
    return dismissInterceptor != null && dismissInterceptor.isViewActive();
  }

  @Nullable
  @Override
  protected ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
    this.binding = DialogPictureSelectBinding.inflate(layoutInflater);
    return this.binding;
  }
}
