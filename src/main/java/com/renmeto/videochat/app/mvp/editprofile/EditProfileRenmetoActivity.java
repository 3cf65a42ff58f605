/*
 * Hosts the profile-editing fragment and routes results from picking, capturing and cropping a
 * picture back to it. The fragment is created in onCreate from the "flag_source" extra and is then
 * read by the result, back and keyboard handlers. Picked or captured images go to a crop screen,
 * and the crop output file is shown by the fragment and passed to its presenter. Taps outside the
 * focused EditText hide the soft keyboard, and the banner view is paused and resumed with the
 * activity.
 */
package com.renmeto.videochat.app.mvp.editprofile;

import org.greenrobot.eventbus.EventBus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.profile.EditProfilePresenter;

import app.util.PrefsManager;

import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.databinding.ActivityEditProfileRenmetoBinding;
import com.renmeto.videochat.lite.R;
import com.yalantis.ucrop.UCrop;

import app.util.Navigator;
import app.util.PermissionUtils;

import event.EmptyState;

import java.io.File;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditProfileRenmetoActivity extends BaseTwoPInviteActivity {

	/**
	 * Set once in onCreate; every handler below checks it for null before touching the fragment,
	 * its presenter or its files.
	 */
	private EditProfileFragment fragment;

	private static final Logger LOGGER
			= LoggerFactory.getLogger(EditProfileRenmetoActivity.class);

	private boolean stateSaved, cameraRequestPending;

	private ActivityEditProfileRenmetoBinding binding;

	/**
	 * A missing or empty "flag_source" extra falls back to "me", so the fragment always gets a
	 * non-empty source.
	 */
	private void initFragment() {
		Bundle args = getIntent().getExtras();
		String source = null;
		if (args != null) {
			source = args.getString("flag_source");
		}

		fragment = EditProfileFragment
				.newInstance(TextUtils.isEmpty(source) ? "me" : source);
		addFragment(fragment);
	}

	private void addFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fl_container, fragment);
		// Commits even after state was saved, so adding the fragment never throws an
		// IllegalStateException; the transaction may then be lost.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Hides the keyboard using the container's window token, doing nothing if the container is
	 * absent.
	 */
	private Runnable hideKeyboardTask = new Runnable() {
		@Override
		public void run() {
			if (binding.container == null) {
				return;
			}

			EditProfileRenmetoActivity.this
					.hideKeyboard(binding.container.getWindowToken());
		}
	};

	/**
	 * 收起键盘
	 */
	private void hideKeyboard(IBinder token) {

		// A null token means nothing is focused, so there is no keyboard to close; focus is first
		// moved to the name field so it does not stay on another input.
		if (token != null) {

			if (fragment != null && fragment.nameEdit != null) {
				fragment.nameEdit.requestFocus();
			}

			InputMethodManager im = (InputMethodManager) getSystemService(Context
					.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断点击位置是否在输入框之外
	 */
	private boolean isTouchOutsideEditText(View v, MotionEvent event) {
		// Only an EditText can count as touched outside; any other view, or null, returns false.
		if (v != null && (v instanceof EditText)) {
			int[] location = {0, 0};
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v
					.getHeight(), right = left + v.getWidth();
			// Bounds are exclusive: for a field at (100,200) sized 300x50, a tap at (150,220) is
			// inside and gives false, while a tap at (100,220) or (150,260) gives true.
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	public static void start(Context context, String from) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, EditProfileRenmetoActivity.class);
		Bundle args = new Bundle();
		args.putString("flag_source", from);
		intent.putExtras(args);
		// Starting an activity from a non-Activity context requires a new task.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
		// The slide transition can only be applied by an Activity caller.
		if (context instanceof Activity) {
			((Activity) context)
					.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks only at touch-down, and always passes the event on so the tapped view still
		// receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LOGGER.debug("onActivityResult requestCode:{}, resultCode :{}, data:{}", requestCode, resultCode, data);
		// Handled before the RESULT_OK check because the result code is not used here; only
		// whether the camera permission is now granted decides whether the dialog closes and the
		// camera opens.
		if (requestCode == 108) {
			if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
				PrefsManager.getInstance().putBoolean("CAMERA_PERMISSION_NEVER_ASK", false);
				if (fragment != null) {
					fragment.getPictureSelectDialog().closeDialog();
					Navigator.openCamera(this, fragment.pictureTempFile);
				}
			}
		}

		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			// Crops the returned content URI into a new photo file from the fragment.
			case 105://获取到图片,待裁剪
				if (fragment != null) {
					Navigator.startImageCrop(this, data.getData(), Uri
							.fromFile(fragment.createPhotoFile()));
				}
				break;

			// Here the image is read from the fragment's temp file instead of the intent data.
			case 106:// 获取到图片,待裁剪
				if (fragment != null) {
					Navigator.startImageCrop(this, Uri.fromFile(fragment.pictureTempFile),
						Uri.fromFile(fragment.createPhotoFile()));
				}

				break;

			case UCrop.REQUEST_CROP:
			{
				// cropped
				try {
					Uri resultUri = UCrop.getOutput(data);
					// Turns the crop output URI into a File; any failure, including a null URI, is
					// caught and only logged.
					File file = new File(new URI(resultUri.toString()));
					if (fragment != null) {
						fragment.showAvatarFromFile(file);
						fragment.presenter.setAvatarFile(file);
					}
				} catch (Exception e) {
					LOGGER.warn("failed to upload image", e);
				}

			}
			break;
			default:
				break;
		}

	}

	@Override
	public void onBackPressed() {
		// While the fragment exists, back handling is left entirely to its presenter, so the
		// activity does not finish on its own.
		if (fragment != null) {
			EditProfilePresenter presenter = fragment.presenter;
			if (presenter != null) {
				presenter.onBack();
			}

		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove window background
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

		this.binding = ActivityEditProfileRenmetoBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		initFragment();

	}

	@Override
	protected void onDestroy() {
		// Posted before super.onDestroy so subscribers hear of it while this activity is being
		// torn down.
		EventBus.getDefault().post(new EmptyState());
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		binding.adsBannerView.pause();
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		LOGGER.debug("onResume");
		// Both flags are reset each time the activity returns to the foreground.
		cameraRequestPending = false;
		stateSaved = false;
		binding.adsBannerView.resume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		stateSaved = true;
		super.onSaveInstanceState(outState);
		// Clearing after super drops everything it saved, including fragment state, so a recreated
		// activity rebuilds its fragment from the intent extras alone.
		outState.clear();

	}
}
