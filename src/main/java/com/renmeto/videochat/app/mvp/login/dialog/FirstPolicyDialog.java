/*
 * Shows a one-time consent dialog that makes the terms, privacy and EULA names inside a formatted
 * statement tappable, opening each in WebViewActivity. The agree row toggles the `agreed` flag
 * and, through updateCheckState, the checkbox image and whether the confirm button can be used.
 * onViewCreated builds the text, marks the box as checked, wires the listeners and sets `agreed`,
 * so the dialog opens already agreed. Confirming stores two preference flags and dismisses at
 * once. isStateLost defers to the listener passed in through setPolicyListener.
 */
package com.renmeto.videochat.app.mvp.login.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.webview.WebViewActivity;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.databinding.DialogFirstPolicyBinding;
import com.renmeto.videochat.lite.R;

import app.util.PrefsManager;
import app.util.ResourceUtils;

import helper.PhoneScoreHelper;

public class FirstPolicyDialog extends BaseDialog {

    private DialogFirstPolicyBinding binding;

    /**
     * Mirrors the checkbox. It is false until onViewCreated sets it to true, and each tap on the
     * agree row flips it.
     */
    private boolean agreed;

    /**
     * Used only by isStateLost, so it must be set before BaseDialog queries that method.
     */
    private PhoneScoreHelper listener;

    /**
     * Keeps the image and the confirm button in step: unchecked shows the disabled drawable and
     * makes confirm both unclickable and disabled.
     */
    private void updateCheckState(boolean checked) {
        binding.ivDialogFirstPolicyAgree.setImageResource(checked ? R.drawable.policy_chosen_enable : R.drawable.policy_chosen_disable);
        binding.tvDialogFirstPolicyConfirm.setClickable(checked);
        binding.tvDialogFirstPolicyConfirm.setEnabled(checked);
    }

    private void openWebPage(String url, String titleStr) {
        // The intent is built from the application instance rather than the dialog's context, and
        // startActivity is then called on the dialog itself.
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        // WebViewActivity receives the URL and title under the extras keys LOAD_URL and
        // TITLE_TEXT.
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", titleStr);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setupPolicyText() {
        String termsStr = ResourceUtils.getString(R.string.terms_of_service);
        String privacyStr = ResourceUtils.getString(R.string.privacy_policy);
        String eulaStr = ResourceUtils.getString(R.string.string_eula);

        // The three link names are substituted into the statement template, so each one appears in
        // policyStr and its position can be looked up.
        String policyStr = ResourceUtils.getFormattedString(R.string.signup_statement_privacy, termsStr, privacyStr, eulaStr);
        // indexOf returns only the first occurrence, so if a name appears twice, only its first
        // copy becomes a link.
        int start = policyStr.indexOf(termsStr);
        int ppStart = policyStr.indexOf(privacyStr);
        int eulaStart = policyStr.indexOf(eulaStr);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(policyStr);
        // If any name is missing from the formatted text, none of the spans is applied and the
        // statement shows as plain, untappable text.
        if (start != -1 && ppStart != -1 && eulaStart != -1 ) {
            spannableString.setSpan(new TermsSpan(), start, start + termsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacySpan(), ppStart, ppStart + privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new EulaSpan(), eulaStart ,eulaStart + eulaStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight stops the tapped link from flashing a colored background.
        binding.tvDialogFirstPolicyDes.setHighlightColor(Color.TRANSPARENT);
        binding.tvDialogFirstPolicyDes.setText(spannableString);
        // Without LinkMovementMethod the TextView passes no touches to the ClickableSpans, so the
        // links would not respond.
        binding.tvDialogFirstPolicyDes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setupClickListeners() {
        binding.tvDialogFirstPolicyConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                //  标记为同意过第一次隐私政策
                PrefsManager.getInstance().putBoolean("HAS_SHOWN_FIRST_POLICY", true);
                //  弹出更新的updates弹窗
                PrefsManager.getInstance().putBoolean("IS_SHOW_PROTOCOL_UPDATE_DIALOG", true);
                // dismissNow runs after both preference writes.
                dismissNow();
            }
        });

        binding.llDialogFirstPolicyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                agreed = !agreed;
                updateCheckState(agreed);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelOnBack(true);

        // Order matters: the text and the checked state are set up before the listeners are
        // attached. `agreed` is set last, but no click can fire before this method returns.
        setupPolicyText();
        updateCheckState(true);
        setupClickListeners();
        agreed = true;
    }

    public void setPolicyListener(PhoneScoreHelper listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isStateLost() {
        // Reports state as lost whenever the listener says its instance state has been saved.
        return listener.isInstanceStateSaved();
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        // The binding is kept in a field because every other method reaches the views through it.
        binding = DialogFirstPolicyBinding.inflate(inflater);
        return binding;
    }

    /**
     * Each of the three span classes opens its own policy page with the matching title, and draws
     * in the yellow color with an underline.
     */
    private class TermsSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            // Clears any background the tap may have left on the TextView before the page opens.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://policy.example/terms.html", ResourceUtils.getString(R.string.terms_of_service));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The super call sets the default link styling first, and the color and underline
            // below then override it.
            super.updateDrawState(ds);
            ds.setColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
            ds.setUnderlineText(true);
        }
    }

    private class EulaSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://policy.example/eula.html", ResourceUtils.getString(R.string.string_eula));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
            ds.setUnderlineText(true);
        }
    }

    private class PrivacySpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://policy.example/privacy.html", ResourceUtils.getString(R.string.privacy_policy));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtils.getColorValue(R.color.yellow_ffc100));
            ds.setUnderlineText(true);
        }
    }

}
