/*
 * Runs the sign-up screen where a user sets gender and birthday, gathering the choices into a
 * RegisterPresenter. onCreate reads the token, login type, old user and incomplete-field list from
 * the intent, creates the presenter and applies defaults (male, 18 years). It then takes a name
 * and avatar from the extras for Google or inHouse logins, or otherwise fills fields from the old
 * user. Confirm only asks the presenter to check the first name. onFirstNameAvailable then shows a
 * loading dialog and submits, and onSignUpSuccess or onSignUpFailed closes it.
 */
package com.renmeto.videochat.app.mvp.register;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.databinding.ActRegisterBinding;
import com.renmeto.videochat.lite.R;

import app.login.LoginType;
import app.picker.TimePickerDialog;
import app.register.RegisterPresenter;
import app.register.RegisterView;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.ProgressDialogFactory;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import app.util.TimeUtils;

import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  sign up page, user picks age and gender
 */
public class RegisterActivity extends BaseActivity implements RegisterView, View.OnClickListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RegisterActivity.class);

    private RegisterPresenter presenter;
    private ActRegisterBinding binding;

    private ConstraintLayout girlOption;
    private ConstraintLayout guyOption;

    private TimePickerDialog birthdayPicker;

    /**
     * Codes kept in selectedGender, where only GENDER_NONE blocks the confirm button; the
     * presenter receives "F" or "M" strings instead.
     */
    private int GENDER_NONE = 0;
    private int GENDER_FEMALE = 1;
    private int GENDER_MALE = 2;

    private Dialog loadingDialog;
    /**
     * access token
     */
    private String accessToken;

    //login type, e.g. guest, Google or inHouse
    private String loginType;

    private int selectedGender = GENDER_NONE;

    /**
     * 是否保存过状态
     */
    private boolean stateSaved;
    /**
     * receive from intent: old user info
     */
    private OldUser oldUser;
    /**
     * what is missing from old user info
     */
    private List<String> incompleteList;
    //is missing, need to refill
    private boolean needsGender;
    /**
     * Set by applyOldUser from incompleteList. When a flag is true, the old user's value for that
     * field is not copied.
     */
    private boolean needsFirstName;
    private boolean needsBirthday;

    private String defaultAvatar;

    private String birthday;


    /**
     * Starts as a resource string, so the name part of the confirm check can pass before any name
     * arrives. It is replaced by a Google name or the old user's name.
     */
    private String firstName = ResourceUtils.getStringById(R.string.default_name);

    /**
     * Called after every input change. Enables and restyles the button only when a gender is
     * chosen, firstName is non-empty and the age field shows text.
     */
    private void refreshConfirmButton() {
        String ageStr = binding.registerAge.getText().toString();
        if (selectedGender != GENDER_NONE &&
                firstName.length() > 0 &&
                ageStr.length() > 0) {
            binding.registerConfirm.setEnabled(true);
            binding.registerConfirm.setBackgroundResource(R.drawable.corner_845fff_dc5fff_r25);
        } else {
            binding.registerConfirm.setEnabled(false);
            binding.registerConfirm.setBackgroundResource(R.drawable.shape_corner_4cffffff_r25);
        }
    }

    private void selectFemale() {
        setFemaleSelected(true);
        setMaleSelected(false);
        refreshConfirmButton();
    }

    private void selectMale() {
        setMaleSelected(true);
        setFemaleSelected(false);
        refreshConfirmButton();
    }

    /**
     * Passing false only hides the avatar view; selectedGender and the presenter change only on
     * true, so the call order in selectFemale and selectMale does not matter.
     */
    private void setFemaleSelected(boolean select) {
        binding.femaleAvatarView.setVisibility((select) ? View.VISIBLE : View.GONE);

        if (select) {
            selectedGender = GENDER_FEMALE;
            presenter.setGender("F");
        }
    }

    private void setMaleSelected(boolean select) {
        binding.maleAvatarView.setVisibility((select) ? View.VISIBLE : View.GONE);
        if (select) {
            selectedGender = GENDER_MALE;
            presenter.setGender("M");
        }
    }


    private Dialog getLoadingDialog() {
        // Created on first use and reused for later shows and dismisses.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogFactory.getInstance().createProgressDialog(this);
        }

        return loadingDialog;
    }

    private TimePickerDialog getBirthdayPicker() {
        if (birthdayPicker == null) {
            birthdayPicker = new TimePickerDialog(this, TimePickerDialog.TimeMode.YEAR_MONTH_DAY);
            Calendar currentCal = Calendar.getInstance();
            // Years run from 100 to 18 years back: in year Y the picker offers Y-100 through Y-18.
            birthdayPicker.setTime(currentCal.get(Calendar.YEAR) - 100, currentCal.get(Calendar.YEAR) - 18);
            birthdayPicker.setIndicatorVisible(false);
            birthdayPicker.setCyclic(true);
            birthdayPicker.setListener((clickDate, age) -> {
                onBirthdaySelected(clickDate, age);
            });
        }
        return birthdayPicker;
    }

    private void bindViews() {
        // These are looked up by id instead of through binding, and onClick compares clicked views
        // against these exact references.
        girlOption = findViewById(R.id.ll_girl);
        guyOption = findViewById(R.id.ll_guy);

        girlOption.setOnClickListener(this);
        guyOption.setOnClickListener(this);
        binding.registerConfirm.setOnClickListener(this::onConfirmClicked);
        binding.ageLayout.setOnClickListener(this::onBirthdayFieldClicked);
    }

    private void applyOldUser() {
        // Without an old user, onCreate's defaults stay as they are.
        if (oldUser == null) {
            return;
        }
        // Each listed key marks its field as needing input, so only the fields not listed are
        // copied below.
        if (incompleteList != null && !incompleteList.isEmpty()) {
            for (String key : incompleteList) {
                if ("birthday".equals(key)) {
                    needsBirthday = true;
                }
                if ("gender".equals(key)) {
                    needsGender = true;
                }
                if ("first_name".equals(key)) {
                    needsFirstName = true;
                }
            }
        }

        // The avatar is applied whenever it is non-empty, whatever incompleteList says.
        if (!TextUtils.isEmpty(oldUser.getMiniAvatar())) {
            defaultAvatar = oldUser.getMiniAvatar();
            if (presenter != null) {
                presenter.setIcon(defaultAvatar);
            }
        }

        if (needsFirstName) {
            // A missing name leaves firstName at its default.
            onInvalidFirstName();
        } else {
            firstName = oldUser.getFirstName();
            presenter.setFirstName(oldUser.getFirstName());
        }

        if (!needsBirthday) {
            // The display text comes from the same TimeUtils helper as the 18-year default, fed
            // the stored age; the presenter gets the age itself.
            birthday = TimeUtils.formatBirthDate(oldUser.getAge());
            binding.registerAge.setText(birthday);
            presenter.setAge(oldUser.getAge());
        }


        // A gender other than "M" or "F" keeps the male default set in onCreate.
        if (!needsGender) {
            if ("M".equals(oldUser.getGender())) {
                selectMale();
            } else if ("F".equals(oldUser.getGender())) {
                selectFemale();
            }
        }

        refreshConfirmButton();
    }

    private void onBirthdaySelected(String birthdayString, int age) {
        // Does nothing once onDestroy has nulled the presenter.
        if (presenter != null && binding.registerAge != null) {

            LOGGER.debug("onTimeSelect :{}, age:{}", birthdayString, age);
            presenter.setAge(age);
            birthday = birthdayString;

            binding.registerAge.setText(birthdayString);
            refreshConfirmButton();
        }
    }

    @Override
    public void onSignUpSuccess() {
        getLoadingDialog().dismiss();
        // Guest logins open the main screen with the "new_start" target and others open it
        // plainly. finish takes this screen off the back stack either way.
        if (LoginType.guest.toValue().equals(loginType)) {
            Navigator.openMainTarget(this, "new_start");
        } else {
            Navigator.openMain(this);
        }
        finish();
    }


    public void restoreFromBundle(Bundle bundle) {
        String gName = bundle.getString("GOOGLE_DEFAULT_FIRST_NAME");
        // The Google name replaces the default only if it is non-empty, while the avatar is used
        // whenever its key is present, even if empty.
        if (gName != null && !gName.isEmpty()) {
            firstName = gName;
        }

        String avatar = bundle.getString("DEFAULT_USER_ICON");
        if (avatar != null) {
            defaultAvatar = avatar;
            if (presenter != null) {
                presenter.setIcon(defaultAvatar);
            }
        }
    }

    public void showBirthdayPicker() {
        // Falls back to the 18-year date so the picker always opens on a value.
        if (TextUtils.isEmpty(birthday))
            birthday = TimeUtils.formatBirthDate(18);

        getBirthdayPicker().showBirthday(birthday);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the two cached option views change the gender; any other view is just tracked.
        if (v == girlOption) {
            selectFemale();
        } else if (v == guyOption) {
            selectMale();
        }
    }

    public void onConfirmClicked(final View view) {
        Tracker.onClick(view);
        // Only starts the name check; the registration is submitted later from
        // onFirstNameAvailable.
        presenter.checkFirstName(firstName);
        // inHouse is reported as "phone"; other types go through unchanged, null included.
        String type = LoginType.inHouse.toValue().equals(loginType) ? "phone" : loginType;
        StatisticUtils
                .create("SIGNUP_PAGE_CLICK")
                .putParam("method", type)
                .reportAll();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindViews();

        if (getIntent() != null && getIntent().getExtras() != null) {
            accessToken = getIntent().getExtras().getString("ACCESS_TOKEN");
            loginType = getIntent().getExtras().getString("LOGIN_TYPE");
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // get old user info
            oldUser = extras.getParcelable("oldUser");
            String incompleteString = extras.getString("incomplete_info");
            if (!TextUtils.isEmpty(incompleteString)) {
                //convert incompleteString to List
                incompleteList = GsonUtils.fromJson(incompleteString, List.class);
                LOGGER.debug("incompleteList = " + incompleteList.toString());
            }
        }
        // Built only after the token and login type are read, since both go to its constructor.
        presenter = new RegisterPresenter(this, this, accessToken, loginType);
        if (oldUser != null) {
            presenter.setNewRegistration(oldUser.isNewRegistration());
        }
        presenter.onCreate();

        // default birthday 18 years ago, default gender:male
        if (TextUtils.isEmpty(birthday))
            birthday = TimeUtils.formatBirthDate(18);
        setMaleSelected(true);
        binding.registerAge.setText(birthday);
        presenter.setAge(18);
        refreshConfirmButton();

        // Google and inHouse logins take name and avatar from the extras and skip the old user's
        // data; every other login uses applyOldUser.
        if ((LoginType.Google.toValue().equals(loginType) || LoginType.inHouse.toValue().equals(loginType)) && extras != null) {
            restoreFromBundle(extras);
        } else {
            applyOldUser();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // Nulled so late picker callbacks skip onBirthdaySelected's work.
        presenter = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LOGGER.debug("onResume");

        String type = LoginType.inHouse.toValue().equals(loginType) ? "phone" : loginType;
        StatisticUtils
                .create("SIGNUP_PAGE")
                .putParam("method", type)
                .reportAll();
        // isViewActive reports false from onSaveInstanceState until the next onResume.
        stateSaved = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before super runs, so the presenter sees an inactive view from this point.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onFirstNameAvailable() {
        // A missing login type is logged as an empty string to both analytics services before the
        // submit.
        String type = !TextUtils.isEmpty(loginType) ? loginType : "";
        AnalyticsTracker.getInstance().logEventWithTwoParams("SIGNUP_PROFILE", "edit", "page1", "method", type);
        AnalyticsEventLogger.getInstance().trackEventWithTwoParams("SIGNUP_PROFILE", "edit", "page1", "method", type);
        getLoadingDialog().show();
        presenter.submitRegistration();
    }

    private void onBirthdayFieldClicked(final View view) {
        Tracker.onClick(view);
        showBirthdayPicker();

    }

    private void skipNameEntry() {
    }

    @Override
    public void onFirstNameTaken() {
        // A taken name follows the same path as an invalid one.
        onInvalidFirstName();
    }

    @Override
    public void onInvalidFirstName() {
        skipNameEntry();// 跳过名称填写步骤
    }

    @Override
    public void onSignUpFailed() {
        // Only the dialog closes, so the user stays on this screen and can confirm again.
        getLoadingDialog().dismiss();
    }

    @Override
    public boolean isViewActive() {
        return !stateSaved;
    }


    /**
     * Back never leaves this screen; it closes through the finish call in onSignUpSuccess.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键,
        LOGGER.debug("disable back pressed");
    }
}
