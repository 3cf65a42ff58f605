/*
 * Shows a user's profile and lets the user edit it: avatar, first name, age and emotional status.
 * It acts as the view for an EditProfilePresenter created in onCreate. onCreateView inflates the
 * binding and wires the click, text and focus listeners. Presenter callbacks such as showUser,
 * showEditForm and showEditFormError fill the screen and set the flags userLoaded, nameEditable
 * and ageSelectable, which gate the later tap handlers. Edits are forwarded to the presenter as
 * they happen. Saving runs through onRightClick to presenter.onConfirm, and showConfirmDialog
 * shows progress and calls presenter.save.
 */
package com.renmeto.videochat.app.mvp.editprofile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.picker.NumberPickerDialog;

import app.profile.EditProfilePresenter;
import app.profile.EditProfileView;

import com.bytedance.applog.tracker.Tracker;
import com.bumptech.glide.Glide;
import com.renmeto.videochat.app.data.AbstractUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.app.widget.circleloadingview.LoadingView;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.dialog.PictureSelectDialog;
import com.renmeto.videochat.databinding.ActEditProfileBinding;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DebugFlags;
import app.util.ProgressDialogFactory;
import app.util.ResourceUtils;
import util.ToastUtils;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.bumptech.glide.request.RequestOptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import prime.PrimeManager;

/**
 * onLeftClick and onRightClick come from CustomTitleView.NavigationListener and are also reached
 * from the back and save buttons of this layout, so both entry points share the same checks.
 */
public class EditProfileFragment extends BaseFragment
    implements EditProfileView, CustomTitleView.NavigationListener {

  private static final Logger logger = LoggerFactory.getLogger(EditProfileFragment.class);

  /**
   * Stays null until showUser creates it, which is why showProgress and dismissProgress return
   * early on null.
   */
  private Dialog progressDialog;
  private LoadingView savingView;
  private BaseCommonDialog leaveDialog;
  private PictureSelectDialog pictureSelectDialog;
  /**
   * Fallback that createPhotoFile returns when it cannot create a new temp file; it is itself null
   * if creation failed in onCreate.
   */
  private File defaultTempFile;
  /**
   * Handed to the picture select dialog only when that dialog is first built; onDestroy deletes
   * this file and defaultTempFile.
   */
  public File pictureTempFile;

  /**
   * Starts true so that the first afterTextChanged after the user loads (fired by nameEdit.setText
   * in showUser) updates the presenter but shows no validation message.
   */
  private boolean skipNameCheck = true;
  /**
   * Set only by newInstance and used only in the log line in onCreate.
   */
  private String editType;
  /**
   * Set by showUser; until then the name, age and emotional handlers return without doing
   * anything.
   */
  private boolean userLoaded;
  /**
   * Both flags default to false, so a tap before showEditForm arrives shows the locked-field
   * message instead of opening the editor.
   */
  private boolean ageSelectable;
  private boolean nameEditable;
  private boolean stateSaved;
  /**
   * Set only when showEditForm allows name editing; while null, any typed name makes nameChanged
   * true, because equals(null) is false.
   */
  private String originalName;
  /**
   * The age as loaded, before showUser clamps it for the picker; both picker listeners compare
   * against this value.
   */
  private int initialAge;
  /**
   * Mirrors the last setSubmitEnabled call; onRightClick does nothing while it is false.
   */
  private boolean contentChanged;
  private boolean nameChanged;
  /**
   * True while the name field is empty; it stops onNameFocusChange from reopening the keyboard and
   * from resetting the underline.
   */
  private boolean nameEmpty;

  public EditProfilePresenter presenter;

  private LinearLayout nameArea;
  private View nameLine;
  private ImageView cameraView;
  private ImageView vipStrokeView;
  public EditText nameEdit;
  public EditText etHolder;
  private TextView nameText;
  private TextView invalidNameText;
  private TextView invalidAgeText;
  private TextView registerAgeText;
  private TextView editNameHolder;
  private View ageLine;
  private CircleImageView avatarView;
  private RelativeLayout avatarArea;
  /**
   * Built in showUser; onChangeAgeClick only shows it after userLoaded is true, which is set in
   * that same method.
   */
  private NumberPickerDialog numberPickerDialog;

  private ActEditProfileBinding binding;

  private View rootView;

  /**
   * Built once and then reused. Confirming finishes the host activity, and cancelling runs a no-op
   * callback. The Kotlin Function0 callbacks return null in place of Unit.
   */
  private BaseCommonDialog buildLeaveDialog() {
    if (leaveDialog == null) {
      BaseCommonDialog.Builder commonDialogBuilder =
          new BaseCommonDialog.Builder();
      commonDialogBuilder
          .setTitle(getString(R.string.signup_leave_des))
          .confirmButton(
              getString(R.string.string_leave),
              new Function0<Unit>() {
                @Override
                public Unit invoke() {
                  getActivity().finish();
                  return null;
                }
              })
          .cancelButton(
              getString(R.string.string_cancel),
              new Function0<Unit>() {
                @Override
                public Unit invoke() {
                  return null;
                }
              })
          .setClosable(false)
          .build();
      leaveDialog = new BaseCommonDialog(commonDialogBuilder);
    }
    return leaveDialog;
  }

  public static EditProfileFragment newInstance(String editType) {
    EditProfileFragment editProfileFragment = new EditProfileFragment();
    editProfileFragment.editType = editType;
    return editProfileFragment;
  }

  /**
   * Restores the age underline to the active white (mode 1) and hides the warning while keeping
   * its space in the layout.
   */
  private void hideAgeError() {
    invalidAgeText.setVisibility(View.INVISIBLE);
    invalidAgeText.setTextColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
    setLineColor(ageLine, 1);
  }

  /**
   * Focus moves first to the placeholder etHolder so the name field loses focus, which runs
   * onNameFocusChange with hasFocus false. A null token, meaning the view is not attached to a
   * window, skips everything.
   */
  private void hideKeyboard(IBinder token) {
    if (token != null) {
      if (binding.etHolder != null) {
        binding.etHolder.requestFocus();
      }
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  private void dismissProgress() {
    if (progressDialog == null) {
      return;
    }

    progressDialog.dismiss();
  }

  private void hideNameKeyboard() {
    if (nameEdit == null) {
      return;
    }

    hideKeyboard(nameEdit.getWindowToken());
  }

  /**
   * Must run after binding and rootView are set in onCreateView. Views are looked up both by id
   * and through the binding. The VIP stroke reflects prime status only at the time the view is
   * created.
   */
  private void initViews() {
    avatarView = rootView.findViewById(R.id.circle_avatar);
    avatarArea = rootView.findViewById(R.id.ll_avatar_area);
    editNameHolder = rootView.findViewById(R.id.tv_edit_name_holder);
    nameEdit = rootView.findViewById(R.id.et_name);
    nameText = rootView.findViewById(R.id.tv_name);
    nameArea = rootView.findViewById(R.id.ll_name_area);
    nameLine = rootView.findViewById(R.id.view__name_line);
    invalidNameText = rootView.findViewById(R.id.tv_invalid_name);
    invalidAgeText = rootView.findViewById(R.id.tv_invalid_age);
    registerAgeText = rootView.findViewById(R.id.tv_register_age);
    ageLine = rootView.findViewById(R.id.view_age_line);
    savingView = rootView.findViewById(R.id.pb_saving);
    cameraView = rootView.findViewById(R.id.iv_camera);
    vipStrokeView = rootView.findViewById(R.id.iv_vip_stroke);
    if (vipStrokeView != null) {
      vipStrokeView.setVisibility(
          PrimeManager.getInstance().isPrime() ? View.VISIBLE : View.GONE);
    }
    etHolder = binding.etHolder;

    // Each listener goes through a private handler that reports the click to Tracker before doing
    // the real work.
    binding.ivBack.setOnClickListener((v) -> onBackClick(v));
    binding.tvSave.setOnClickListener((v) -> onSaveClick(v));
    binding.llAvatarArea.setOnClickListener((v) -> onCameraClick(v));
    binding.llAgeArea.setOnClickListener((v) -> onAgeAreaClick(v));
    binding.llNameArea.setOnClickListener((v) -> onNameAreaClick(v));
    binding.etName.setOnClickListener((v) -> onNameClick(v));
    binding.rbSingle.setOnClickListener((v) -> onSingleClick(v));
    binding.rbUnspecified.setOnClickListener((v) -> onUnspecifiedClick(v));

    // Only afterTextChanged matters, and it also fires for programmatic setText, such as the calls
    // in showUser and showEditForm.
    binding.etName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        onNameChanged(s);
      }
    });

    binding.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The focus change is reported to the tracker before the fragment handles it.
        Tracker.onFocusChange(v, hasFocus);
        onNameFocusChange((EditText) v, hasFocus);
      }
    });
  }

  /**
   * Shows the empty-name error in red and disables save. The caller, onNameChanged, has already
   * made the error text visible.
   */
  private void showNameEmpty() {
    if (invalidNameText == null || nameLine == null) {
      return;
    }

    nameEmpty = true;
    invalidNameText.setText(ResourceUtils.getStringById(R.string.me_name_empty));
    invalidNameText.setTextColor(ResourceUtils.getColorValue(R.color.red_ff5346));
    setLineColor(nameLine, 3);
    binding.tvSave.setEnabled(false);
  }

  /**
   * Mode 0 gray is idle, 1 white is active or normal, 2 yellow is a warning, and 3 red is an
   * error. Any other value leaves the line color unchanged.
   */
  private void setLineColor(View line, int mode) {
    switch (mode) {
      case 0:
        line.setBackgroundColor(ResourceUtils.getColorValue(R.color.gray_534d62));
        break;
      case 1:
        line.setBackgroundColor(ResourceUtils.getColorValue(R.color.white_normal));
        break;
      case 2:
        line.setBackgroundColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
        break;
      case 3:
        line.setBackgroundColor(ResourceUtils.getColorValue(R.color.red_ff5346));
        break;
    }
  }

  /**
   * Shown when the picked age differs from the loaded age, for example 25 loaded and 30 picked;
   * picking 25 again calls hideAgeError.
   */
  private void showAgeError() {
    invalidAgeText.setVisibility(View.VISIBLE);
    invalidAgeText.setText(ResourceUtils.getStringById(R.string.me_age_change));
    invalidAgeText.setTextColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
    setLineColor(ageLine, 2);
  }

  private void showProgress() {
    if (progressDialog == null) {
      return;
    }

    progressDialog.show();
  }

  /**
   * Makes the field focusable in touch mode before requesting focus. It also forces the activity
   * window to keep the soft keyboard visible.
   */
  private void focusName() {
    if (nameEdit == null) {
      return;
    }

    nameEdit.setFocusable(true);
    nameEdit.setFocusableInTouchMode(true);
    nameEdit.requestFocus();
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  /**
   * Each call creates a new uniquely named .jpeg in the app's external pictures directory; a null
   * directory falls back to the default temp directory. If creation throws, defaultTempFile is
   * returned instead.
   */
  public File createPhotoFile() {
    File image = null;
    File storageDir =
        getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    try {
      image = File.createTempFile("destination", ".jpeg", storageDir);
    } catch (IOException e) {
      e.printStackTrace();
      return defaultTempFile;
    }

    return image;
  }

  /**
   * The photo file is set only when the dialog is first created, so later changes to
   * pictureTempFile do not reach an existing dialog.
   */
  public PictureSelectDialog getPictureSelectDialog() {
    if (pictureSelectDialog == null) {
      pictureSelectDialog = new PictureSelectDialog();
      pictureSelectDialog.setPhotoFile(pictureTempFile);
    }
    return pictureSelectDialog;
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    // Keeps contentChanged in step with the button state, because onRightClick checks the flag and
    // not the button.
    contentChanged = enabled;
    binding.tvSave.setEnabled(enabled);
  }

  /**
   * Shows the name field again and marks the name as inappropriate with red text and a red
   * underline.
   */
  @Override
  public void showInvalidFirstName() {
    nameEdit.setVisibility(View.VISIBLE);
    invalidNameText.setTextColor(ResourceUtils.getColorValue(R.color.red_ff5346));
    invalidNameText.setText(
        ResourceUtils.getStringById(R.string.signup_inappropriate_content));
    setLineColor(nameLine, 3);
  }

  /**
   * Progress always closes. The screen finishes only when the presenter passes true; otherwise the
   * user stays on the form.
   */
  @Override
  public void onProfileUpdated(boolean showEditForm) {
    dismissProgress();
    if (showEditForm) {
      getActivity().finish();
    }
  }

  /**
   * Closes the keyboard (flag 0) before showing the cached leave confirmation in the child
   * fragment manager.
   */
  @Override
  public void showSaveDialog() {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    buildLeaveDialog().showDialog(getChildFragmentManager());
  }

  @Override
  public void onLeftClick() {
    presenter.onBack();
  }

  /**
   * Checks run in order: with no unsaved change it only logs; when DebugFlags reports network type
   * -1 it shows the no-network toast; only otherwise does the presenter confirm.
   */
  @Override
  public void onRightClick() {
    if (!contentChanged) {
      logger.debug("onRightBtnClicked contentChanged = " + contentChanged);
      return;
    } else if (DebugFlags.getNetworkType(getActivity()) == -1) {
      ToastUtils.showCustomToast(R.layout.custom_toast_no_network);
      return;
    }

    presenter.onConfirm();
  }

  /**
   * When the age is locked, it shows the age-change warning in yellow and grays the age text
   * instead of opening the picker.
   */
  public void onChangeAgeClick() {
    logger.debug("onChangeAgeClick");
    if (!userLoaded) {
      return;
    }

    if (ageSelectable) {
      hideNameKeyboard();
      numberPickerDialog.show();
    } else {
      registerAgeText.setTextColor(ResourceUtils.getColorValue(R.color.gray_534d62));
      invalidAgeText.setVisibility(View.VISIBLE);
      invalidAgeText.setText(ResourceUtils.getStringById(R.string.me_age_change));
      invalidAgeText.setTextColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
      setLineColor(ageLine, 2);
    }
  }

  /**
   * The dialog is shown before the keyboard is hidden; hiding also moves focus to etHolder.
   */
  public void showPictureSelect() {
    getPictureSelectDialog().showDialog(getChildFragmentManager());
    hideNameKeyboard();
  }

  @Override
  public void showUploadError() {
    progressDialog.dismiss();
    ToastUtils.showToast(R.string.upload_pic_fail);
  }

  @Override
  public void closeView() {
    getActivity().finish();
  }

  /**
   * On focus gain with a non-empty name, it forces the keyboard, selects the name area, whitens
   * the underline and hides the previous error. On focus loss it closes the keyboard and returns
   * the underline to idle gray, but only when the name is neither empty nor changed.
   */
  public void onNameFocusChange(EditText editText, boolean hasFocus) {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (hasFocus) {
      if (nameEmpty) {
        return;
      }

      // The result is only logged; the method continues whether or not the keyboard actually
      // opened.
      boolean show = imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
      logger.debug("show keyboard {}", show);
      if (editText.getId() == R.id.et_name) {
        nameArea.setSelected(true);
        setLineColor(nameLine, 1);
      }

      // 输入时隐藏上一个错误提示
      invalidNameText.setVisibility(View.GONE);
    } else {
      boolean hide = imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      logger.debug("hide keyboard {}", hide);
      if (editText.getId() == R.id.et_name && !nameEmpty && !nameChanged) {
        setLineColor(nameLine, 0);
      }
    }
  }

  /**
   * Both the name area and the name field route here. When editing is locked, the field is swapped
   * for the read-only text and the monthly-limit message is shown in yellow.
   */
  public void onChangeNameClick() {
    if (!userLoaded) {
      return;
    }

    if (nameEditable) {
      focusName();
    } else {
      nameText.setTextColor(ResourceUtils.getColorValue(R.color.gray_534d62));
      invalidNameText.setVisibility(View.VISIBLE);
      invalidNameText.setText(ResourceUtils.getStringById(R.string.me_name_monthly));
      invalidNameText.setTextColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
      setLineColor(nameLine, 2);
      nameEdit.setVisibility(View.GONE);
      nameText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The trimmed name reaches the presenter before the first-call skip, so the presenter always
   * holds the latest value. For example, with originalName "Ann", typing "Ann " trims to "Ann", so
   * nameChanged stays false.
   */
  public void onNameChanged(Editable s) {
    if (!userLoaded) {
      return;
    }
    String name = s.toString().trim();
    nameChanged = !name.equals(originalName);
    presenter.setFirstName(name);

    if (skipNameCheck) {
      skipNameCheck = false;
      return;
    }

    // The text is made visible first so showNameEmpty can use it; the non-empty branch hides it
    // again unless the presenter reports the name as changed while editing is allowed.
    invalidNameText.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(name)) {
      showNameEmpty();
    } else {
      nameEmpty = false;
      invalidNameText.setVisibility(View.GONE);
      setLineColor(nameLine, 1);
      boolean changed = presenter.isFirstNameChanged();
      if (changed && nameEditable) {
        invalidNameText.setVisibility(View.VISIBLE);
        invalidNameText.setText(ResourceUtils.getStringById(R.string.me_name_monthly_tip));
        invalidNameText.setTextColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
        setLineColor(nameLine, 2);
      }
    }
  }

  /**
   * Emotional status codes passed to the presenter: "1" for single here, "2" for unspecified
   * below, and "0" for neither, set in showUser.
   */
  public void selectSingle() {
    if (!userLoaded) {
      return;
    }

    presenter.setEmotional("1");
  }

  public void selectUnspecified() {
    if (!userLoaded) {
      return;
    }

    presenter.setEmotional("2");
  }

  /**
   * userLoaded is set before setText, so the resulting afterTextChanged is the call that
   * skipNameCheck absorbs. The progress dialog is created here, so earlier dismiss and show calls
   * do nothing.
   */
  @Override
  public void showUser(OldUser user) {
    userLoaded = true;
    progressDialog = ProgressDialogFactory.getInstance().createProgressDialog(getActivity());
    RequestOptions options =
        new RequestOptions()
            .centerCrop()
            .placeholder(AbstractUser.getDefaultAvatar())
            .dontAnimate();
    Glide.with(this)
        .load(user.getMiniAvatar())
        .apply(options)
        .into(avatarView);

    int age = user.getAge();
    initialAge = age;
    nameEdit.setText(user.getFirstName());
    registerAgeText.setText(String.valueOf(age));
    // The picker only covers 18 to 99. For example, a loaded age of 16 still displays "16", but
    // the picker starts at 18; initialAge stays 16, so picking 18 shows the age warning.
    if (age < 18 || age > 99) {
      age = 18;
    }
    // The null checks cover a confirm that arrives after onDestroy has cleared the presenter. The
    // value is parsed from its string form and then stored in the presenter and the age label.
    numberPickerDialog = new NumberPickerDialog(getContext(), new NumberPickerDialog.OnConfirmListener() {
      @Override
      public void onConfirm(Object value) {
        if (presenter == null || registerAgeText == null) {
          return;
        }

        int selected = Integer.parseInt(value.toString());
        presenter.setAge(selected);
        registerAgeText.setText(value.toString());

        if (selected == initialAge) {
          hideAgeError();
        } else {
          showAgeError();
        }
      }
    }, 18, 99, age);
    numberPickerDialog.setAgeInfoVisible(true);
    // Fires while the number changes and updates only the warning, without storing the age;
    // storing happens in onConfirm.
    numberPickerDialog.setNumberListener(new NumberPickerDialog.OnNumberSelectedListener() {
      @Override
      public void onNumberSelected(int number) {
        if (number == initialAge) {
          hideAgeError();
        } else {
          showAgeError();
        }
      }
    });
    // A null status leaves the radio buttons and the presenter untouched. Any code other than "1"
    // or "2" clears both buttons and sends "0".
    if (user.getEmotional() != null) {
      switch (user.getEmotional()) {
        case "1":
          binding.rbSingle.setChecked(true);
          presenter.setEmotional("1");
          break;
        case "2":
          binding.rbUnspecified.setChecked(true);
          presenter.setEmotional("2");
          break;
        default:
          binding.rbUnspecified.setChecked(false);
          binding.rbSingle.setChecked(false);
          presenter.setEmotional("0");
      }
    }
  }

  /**
   * Loads a local image file, such as a picked or captured photo, with a fixed drawable
   * placeholder instead of the user's default avatar.
   */
  public void showAvatarFromFile(File file) {

    logger.debug("showAvatarFromFile file = " + file.getAbsolutePath());

    RequestOptions options =
        new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.icon_video_head_124)
            .dontAnimate();

    Glide.with(this)
        .load(file)
        .apply(options)
        .into(avatarView);
  }

  /**
   * Shows the progress dialog and starts the save; onProfileUpdated or showUpdateError later
   * dismisses it.
   */
  @Override
  public void showConfirmDialog() {
    showProgress();
    presenter.save();
  }

  /**
   * Locks both name and age, shows the name read-only, and repeats the monthly-limit message with
   * a yellow underline.
   */
  @Override
  public void showEditFormError(OldUser user) {
    ageSelectable = false;
    nameEditable = false;
    nameEdit.setVisibility(View.GONE);
    nameText.setVisibility(View.VISIBLE);
    nameText.setText(user.getFirstName());
    registerAgeText.setTextColor(ResourceUtils.getColorValue(R.color.white_normal));
    invalidNameText.setText(ResourceUtils.getStringById(R.string.me_name_monthly));
    setLineColor(nameLine, 2);
  }

  /**
   * The presenter exists before the view is created, so onViewCreated can start it. If the first
   * temp file fails, both files stay null; if only the second fails, pictureTempFile stays null.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new EditProfilePresenter(getActivity(), this);
    presenter.onCreate();
    logger.debug("enter edit profile type:{}", editType);
    File storageDir =
        getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    try {
      defaultTempFile = File.createTempFile("destination", ".jpeg", storageDir);
      pictureTempFile = File.createTempFile("destination", ".jpeg", storageDir);
    } catch (IOException ignored) {}
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ImmersionBar.with(this)
        .statusBarColor(R.color.black15)
        .fitsSystemWindows(true)
        .init();
    binding = ActEditProfileBinding.inflate(inflater, container, false);
    rootView = binding.getRoot();
    initViews();
    return rootView;
  }


  /**
   * The presenter is cleared after onDestroy; the picker confirm callback checks for null because
   * of this. Both temp files are deleted here.
   */
  @Override
  public void onDestroy() {
    presenter.onDestroy();
    presenter = null;
    if (defaultTempFile != null) {
      defaultTempFile.delete();
    }
    if (pictureTempFile != null) {
      pictureTempFile.delete();
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // stateSaved is true between onSaveInstanceState and the next onResume.
    stateSaved = false;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    stateSaved = true;
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStop() {
    presenter.onStop();
    super.onStop();
  }

  /**
   * The presenter starts only once onCreateView has bound every view, so its callbacks can touch
   * the widgets.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter.onStart();
  }

  /**
   * When name editing is allowed, originalName is stored before setText; the afterTextChanged that
   * follows therefore compares against it and sees no change.
   */
  @Override
  public void showEditForm(OldUser user, boolean nameEditable, boolean ageSelectable) {
    this.ageSelectable = ageSelectable;
    this.nameEditable = nameEditable;
    if (nameEditable) {
      originalName = user.getFirstName();
      nameEdit.setText(user.getFirstName());
      nameEdit.setVisibility(View.VISIBLE);
      nameText.setVisibility(View.GONE);
      invalidNameText.setVisibility(View.GONE);
      setLineColor(nameLine, 0);
    } else {
      nameEdit.setVisibility(View.GONE);
      nameText.setText(user.getFirstName());
      nameText.setVisibility(View.VISIBLE);
    }

    if (this.ageSelectable) {
      registerAgeText.setTextColor(ResourceUtils.getColorValue(R.color.white_normal));
    } else {
      registerAgeText.setTextColor(ResourceUtils.getColorValue(R.color.white_normal));
    }
  }

  /**
   * Only closes progress; any error message is left to other callbacks.
   */
  @Override
  public void showUpdateError() {
    dismissProgress();
  }

  /**
   * These handlers report the click to the tracker and then delegate to the matching public
   * action.
   */
  private void onBackClick(View view) {
    Tracker.onClick(view);
    onLeftClick();
  }
  private void onSaveClick(View view) {
    Tracker.onClick(view);
    onRightClick();
  }
  private void onCameraClick(View view) {
    Tracker.onClick(view);
    showPictureSelect();
  }
  private void onAgeAreaClick(View view) {
    Tracker.onClick(view);
    onChangeAgeClick();
  }
  private void onNameAreaClick(View view) {
    Tracker.onClick(view);
    onChangeNameClick();
  }
  private void onNameClick(View view) {
    Tracker.onClick(view);
    onChangeNameClick();
  }
  private void onSingleClick(View view) {
    Tracker.onClick(view);
    selectSingle();
  }
  private void onUnspecifiedClick(View view) {
    Tracker.onClick(view);
    selectUnspecified();
  }
}
