/*
 * Collects a phone number with its country dialing code, asks the server for an SMS client access
 * token, and on success stacks a VerifyingFragment that carries the number, code and token.
 * onViewCreated fills the country row from the held selectedCountry, or the repository default,
 * links the terms and privacy phrases, and ties the send button's enabled state to whether the
 * trimmed input is non-empty. The country dialog reports its pick through setSelectedCountry.
 * openVerifying reads the dialing code back from the displayed text, so the code sent is the one
 * on screen. The keyboard is shown on resume unless a VerifyingFragment is already present, and it
 * is hidden on pause.
 */
package com.renmeto.videochat.app.mvp.smsverify.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.Country;
import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.data.request.SmsConfigRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.SmsConfigResponse;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.databinding.ActivityInhouseVerifyBinding;
import com.renmeto.videochat.lite.R;
import com.holla.datawarehouse.util.SharedPrefUtils;

import app.util.ApiClient2;
import app.util.ClickDebouncer;
import app.util.DeviceUtils;
import util.KeyboardUtils;
import app.util.ResourceUtils;
import app.util.ResponseUtils;
import app.util.SpanUtils;
import util.ToastUtils;

import country.CountryRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneNumberFragment extends BaseFragment {

    /**
     * Set in onCreateView; every later method reaches the views through it.
     */
    private ActivityInhouseVerifyBinding binding;
    /**
     * Created on the first picker open and then reused, so its listener is registered only once.
     */
    private SelectCountryDialog countryDialog;
    /**
     * The field outlives the view, and onViewCreated only falls back to the default country while
     * it is null, so a pick survives the view being rebuilt when the back stack returns here.
     */
    private Country selectedCountry;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityInhouseVerifyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.pageTitle.setText(ResourceUtils.getStringById(R.string.login_title) + " " + ResourceUtils.getStringById(R.string.string_meetnow));
        if (selectedCountry == null) {
            selectedCountry = CountryRepository.getInstance().getDefaultCountry();
        }
        setSelectedCountry(selectedCountry);
        setupTermsText();
        binding.leftBackIcon.setOnClickListener(this::onBackClick);
        binding.countryGroup.setOnClickListener(this::onCountryClick);
        binding.sendCodeButton.setOnClickListener(this::onSendButtonClick);
        // The button keeps whatever state the layout gives it until the first edit fires this
        // watcher.
        binding.phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.phoneNumberInput == null) {
                    return;
                }
                // Whitespace-only input counts as empty, e.g. "  " trims to "" and disables the
                // button; requestSmsCode trims the same way, so the two checks agree.
                String input = binding.phoneNumberInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    binding.sendCodeButton.setEnabled(false);
                    binding.sendCodeButton.setClickable(false);
                } else {
                    binding.sendCodeButton.setEnabled(true);
                    binding.sendCodeButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean showSoft = true;
        try {
            // The tag is the one openVerifying uses when it adds VerifyingFragment, so returning
            // here with verification still stacked on top does not raise the keyboard.
            Fragment fragment = getFragmentManager().findFragmentByTag(VerifyingFragment.class.getName());
            if (fragment != null) {
                showSoft = false;
            }
        } catch (Exception e) {
            // Any exception from the lookup leaves showSoft true, so the keyboard is still shown.
            e.printStackTrace();
        }
        if (showSoft) {
            // Shown 100 ms later rather than at once; showKeyboard checks the input view again
            // when the delay ends.
            binding.phoneNumberInput.postDelayed(() -> {
                showKeyboard();
            }, 100);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(binding.phoneNumberInput);
    }

    private void onSendButtonClick(View v) {
        Tracker.onClick(v);
        // A repeat tap that ClickDebouncer flags is dropped, so a double press sends one token
        // request.
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }

        requestSmsCode();
    }

    private void openVerifying(String phoneNumber, String clientAccessToken) {
        // Strips the plus that setSelectedCountry prepends, e.g. "+44" becomes "44".
        String countryCode = binding.countryCode.getText().toString().replace("+", "");
        SecurityCodeInfo securityCodeInfo = new SecurityCodeInfo(countryCode, phoneNumber);
        Fragment verifyingFragment = new VerifyingFragment();
        securityCodeInfo.setToken(clientAccessToken);
        Bundle bundle = new Bundle();
        // VerifyingFragment reads type 1 as the verification type it passes to its presenter.
        bundle.putInt("type", 1);
        bundle.putParcelable("data", securityCodeInfo);
        verifyingFragment.setArguments(bundle);
        // Added rather than replaced, so this fragment stays underneath; the back-stack entry lets
        // back remove VerifyingFragment, and the class-name tag is what onResume searches for.
        // commitAllowingStateLoss lets the commit run even after state is saved.
        getFragmentManager()
                .beginTransaction()
                .add(R.id.common_fragments_container, verifyingFragment, VerifyingFragment.class.getName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
        KeyboardUtils.hideKeyboard(binding.phoneNumberInput);
    }

    /**
     * The request carries the device locale, the SIM country and a temporary id kept in shared
     * preferences under LOGIN_TYPE_TMP_ID, but not the phone number; the number is captured here
     * and only handed to openVerifying once the token arrives.
     */
    private void requestSmsCode() {
        if (this.binding.phoneNumberInput != null) {
            final String phoneNumber = this.binding.phoneNumberInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            // Each callback path, whether success, server failure or network error, ends in
            // dismissLoading.
            showProgressDialog();
            SmsConfigRequest request = new SmsConfigRequest();
            request.setLocaleCode(DeviceUtils.getCountryCode());
            request.setSimCode(DeviceUtils.getSimCountry());
            SharedPrefUtils sp = SharedPrefUtils.getInstance();
            String tmpId = sp.getString("LOGIN_TYPE_TMP_ID");
            request.setTmpId(tmpId);
            ApiClient2.getApiService().getSmsToken(request).enqueue(new Callback<HttpResponse<SmsConfigResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<SmsConfigResponse>> call, Response<HttpResponse<SmsConfigResponse>> response) {
                    if (!isAdded()) {
                        // The screen was left while the request ran, so there is nothing to stack on.
                        dismissLoading();
                        return;
                    }
                    // A response that ResponseUtils rates neither successful nor failed shows no
                    // toast and only clears the loading state.
                    if (ResponseUtils.isSuccessful(response)) {
                        SmsConfigResponse smsConfigResponse = response.body().getData();
                        openVerifying(phoneNumber, smsConfigResponse.getClientAccessToken());
                    } else if (ResponseUtils.isFailed(response)) {
                        ToastUtils.show(R.string.phone_login_wrong_tips);
                    }
                    dismissLoading();
                }

                @Override
                public void onFailure(Call<HttpResponse<SmsConfigResponse>> call, Throwable t) {
                    // A network failure only clears the loading state; no message is shown.
                    dismissLoading();
                }
            });
        }
    }

    private void showCountryPicker() {
        KeyboardUtils.hideKeyboard(getActivity());
        if (countryDialog == null) {
            countryDialog = new SelectCountryDialog();
            countryDialog.setOnCountrySelectedListener(this::setSelectedCountry);
        }
        countryDialog.showDialog(getChildFragmentManager());
    }

    /**
     * A null country is stored but leaves the views unchanged. The flag is found as a drawable
     * named after the country's icon in the app package; getIdentifier gives 0 for an unknown
     * name, and setImageResource(0) clears the image.
     */
    private void setSelectedCountry(Country country) {
        this.selectedCountry = country;
        if (binding.countryCode != null && country != null) {
            binding.countryFlag.setImageResource(
                    getResources().getIdentifier(country.getIcon(), "drawable", CCApplication.getInstance().getPackageName())
            );
            binding.countryCode.setText("+" + country.getCode());
        }
    }

    /**
     * Makes the terms and privacy phrases inside the SMS statement clickable. Spans are set only
     * when both phrases occur verbatim in the statement; if either is missing, the text shows with
     * no links at all.
     */
    private void setupTermsText() {
        String terms = ResourceUtils.getStringById(R.string.terms_of_service);
        String privacy = ResourceUtils.getStringById(R.string.privacy_policy);
        String msg = ResourceUtils.getStringById(R.string.login_statement_sms);
        int termsStart, privacyStart;
        termsStart = msg.indexOf(terms);
        privacyStart = msg.indexOf(privacy);

        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        if (termsStart != -1 && privacyStart != -1) {
            builder.setSpan(new SpanUtils.TermsSpan(getActivity()), termsStart, termsStart + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new SpanUtils.PrivacySpan(getActivity()), privacyStart, privacyStart + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // click spans receive taps.
        binding.smsDescription.setHighlightColor(Color.TRANSPARENT);
        binding.smsDescription.setText(builder);
        binding.smsDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showKeyboard() {
        if (binding.phoneNumberInput != null) {
            KeyboardUtils.showKeyboard(binding.phoneNumberInput);
        }
    }

    /**
     * Hands back to the activity's own back handling rather than popping this fragment's manager.
     */
    private void onBackClick(View v) {
        Tracker.onClick(v);
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void onCountryClick(View v) {
        Tracker.onClick(v);
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        showCountryPicker();
    }
}
