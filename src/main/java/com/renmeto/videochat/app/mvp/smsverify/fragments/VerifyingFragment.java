/*
 * Shows progress while its presenter requests an SMS code, then swaps itself for InputCodeFragment
 * once the presenter hands over the code info. The presenter is built once from the "type" and
 * "data" arguments and drives this fragment through VerificationCodeView callbacks: showStatus for
 * Lottie animations and tip text, showServerMessage for a captcha page in a WebView, and
 * showSecurityCodeInfo for the hand-off. The captcha page answers through a JavaScript bridge
 * whose result either resends the request with the captcha ticket, pops this screen, or reports a
 * network error. Fragment transactions that arrive after state is saved are stored in
 * pendingAction and run on the next onStart.
 */
package com.renmeto.videochat.app.mvp.smsverify.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.Captcha;
import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.databinding.ActivityVerificationCodeResultBinding;
import com.renmeto.videochat.lite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.AnalyticsEventLogger;
import app.util.GsonUtils;
import app.util.ImageViewUtils;
import app.util.MainThread;
import app.util.ResourceUtils;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;

import app.verifycode.VerificationCodePagePresenter;
import app.verifycode.VerificationCodePresenter;
import app.verifycode.VerificationCodeView;

import event.VerificationEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerifyingFragment extends BaseFragment implements VerificationCodeView {

    private static final Logger logger = LoggerFactory.getLogger("VerifyingFragment");

    private ActivityVerificationCodeResultBinding binding;

    /**
     * The pending Lottie asset load; showAnimation cancels it before starting another, so an older
     * composition cannot start after a newer one was asked for.
     */
    private Cancellable loadingTask;

    /**
     * Package-visible and set once in onViewCreated; the captcha bridge also calls it.
     */
    VerificationCodePresenter presenter;
    /**
     * Holds only the latest deferred transaction; a second deferral before onStart replaces the
     * first.
     */
    private Runnable pendingAction;
    private WebSettings webSettings;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityVerificationCodeResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted to the main thread rather than run inline, and cleared so it runs only once.
        Runnable runnable = pendingAction;
        if (runnable != null) {
            MainThread.post(runnable);
            pendingAction = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.tvPageTitle.setText(ResourceUtils.getStringById(R.string.login_title) + " " + ResourceUtils.getStringById(R.string.string_meetnow));
        Bundle bundle = getArguments();
        // Without arguments no presenter is set and no request is made, so the presenter stays
        // null. A view made again when the back stack is popped back to this fragment keeps its
        // presenter and sends nothing.
        if (bundle != null && presenter == null) {
            int verificationType = bundle.getInt("type", 0);
            SecurityCodeInfo info = bundle.getParcelable("data");
            VerificationCodePagePresenter codePagePresenter = new VerificationCodePagePresenter(VerifyingFragment.this, info, verificationType);
            this.setPresenter(codePagePresenter);
            presenter.request();
        }
        binding.ivBackLeft.setOnClickListener(this::onBackClick);

    }

    @Override
    public void showServerMessage(String captcha) {
        AnalyticsEventLogger.getInstance().trackEvent("TECH_CAPTCHA_SHOW");
        loadCaptchaPage(captcha);
    }

    /**
     * The bridge is registered under "nativeClient", the name the page script must call, before
     * the load starts; caching is off so each captcha is fetched fresh.
     */
    private void loadCaptchaPage(String url) {
        WebView view = binding.webView;
        ImageViewUtils.setVisibleOrGone(view, true);
        // Color 0 is fully transparent, so the page shows over this screen's own background.
        view.setBackgroundColor(0);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = view.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Tracker.loadUrl(view, url);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        view.addJavascriptInterface(new CaptchaBridge(), "nativeClient");
        Tracker.loadUrl(view, url);
    }

    public void showAnimation(String assetName, boolean loop) {
        // An empty name is ignored and leaves any current animation and load in place.
        if (TextUtils.isEmpty(assetName)) {
            return;
        }
        if (loadingTask != null) {
            loadingTask.cancel();
            loadingTask = null;
        }
        // Playback starts in the callback once the asset is parsed, not here.
        loadingTask = LottieComposition.Factory.fromAssetFileName(binding.pbCodeTips.getContext(), assetName,
                asset -> playAnimation(loop, asset));
    }

    private void playAnimation(boolean loop, LottieComposition composition) {
        if (binding.pbCodeTips == null) {
            return;
        }
        binding.pbCodeTips.loop(loop);
        binding.pbCodeTips.setComposition(composition);
        binding.pbCodeTips.playAnimation();
    }


    @Override
    public void showSecurityCodeInfo(SecurityCodeInfo info) {
        // Built before the state check so a deferred run uses the same instance; the presenter's
        // info is passed on under "data".
        final InputCodeFragment inputCodeFragment = new InputCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", info);
        inputCodeFragment.setArguments(bundle);
        if (!getFragmentManager().isStateSaved()) {
            int count = getFragmentManager().getBackStackEntryCount();
            // With more than one entry, everything down to and
            // including the last "onSendCodeSuccess" entry is popped. Otherwise the top entry is
            // popped, e.g. the VerifyingFragment added by PhoneNumberFragment.
            getFragmentManager()
                    .popBackStack(count > 1 ? "onSendCodeSuccess" : null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The new entry is named "onSendCodeSuccess", so a later hand-off pops back through it
            // instead of stacking a second code screen.
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                    .replace(R.id.common_fragments_container, inputCodeFragment)
                    .addToBackStack("onSendCodeSuccess")
                    .commitAllowingStateLoss();
        } else {
            // Once state is saved, the swap is stored and run from onStart through
            // showInputCodeFragment.
            pendingAction = () -> showInputCodeFragment(inputCodeFragment);
        }
    }

    /**
     * Repeats the swap in showSecurityCodeInfo; if state is saved again when it runs, the swap is
     * skipped and, with pendingAction already cleared, not retried.
     */
    private void showInputCodeFragment(InputCodeFragment inputCodeFragment) {
        if (getFragmentManager().isStateSaved()) {
            return;
        }
        int count = getFragmentManager().getBackStackEntryCount();
        getFragmentManager()
                .popBackStack(count > 1 ? "onSendCodeSuccess" : null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .replace(R.id.common_fragments_container, inputCodeFragment)
                .addToBackStack("onSendCodeSuccess")
                .commitAllowingStateLoss();
    }

    @Override
    public Activity getActivity2() {
        // Gives the presenter the host activity, which is null while the fragment is detached.
        return getActivity();
    }


    @Override
    public void showStatus(VerificationCodePagePresenter.VerificationStatus status, int messageId) {
        if (binding.pbCodeTips == null) {
            return;
        }
        // Loading loops its animation; warning and sent play once, and error plays none.
        switch (status) {
            case loading:
                showAnimation("sms_login_loading_new.json", true);
                break;
            case warning:
                showAnimation("sms_login_error.json", false);
                break;
            // On error this fragment is popped, deferred to onStart if state is saved, and the
            // message text is still set afterwards.
            case error:
                VerificationEvents.postCodeError();
                if (!getFragmentManager().isStateSaved()) {
                    getFragmentManager().popBackStack();
                } else {
                    pendingAction = () -> getFragmentManager().popBackStack();
                }
                break;
            case sent:
                showAnimation("sms_login_sent.json", false);
                break;
        }
        binding.tvCodeTips.setText(ResourceUtils.getStringById(messageId));
    }


    /**
     * Stores the presenter without calling it; onViewCreated calls request right after.
     */
    public void setPresenter(VerificationCodePresenter presenter) {
        this.presenter = presenter;

    }

    /**
     * Exposed to page script as "nativeClient"; only onCaptcha carries the JavascriptInterface
     * annotation, so it is the one method the page can call.
     */
    public class CaptchaBridge {

        /**
         * Parses the page's JSON result: ret 0 stores ticket and randstr and resends the request,
         * ret 2 pops this fragment, and any other ret goes to onNetworkError. The WebView is
         * hidden first in each case, and an exception from parsing or handling is recorded to
         * Crashlytics instead of thrown.
         */
        private void verifyCaptcha(String result) {
            try {
                ImageViewUtils.setVisibleOrGone(binding.webView, false);
                Captcha captcha = GsonUtils.fromJson(result, Captcha.class);
                if (captcha.ret == 0) {
                    presenter.setCaptchaResult(captcha.ticket, captcha.randstr);
                    presenter.request();
                } else if (captcha.ret == 2) {
                    getFragmentManager().popBackStack();
                } else {
                    presenter.onNetworkError();
                }
                // Sent after the action with ret as text, so an exception above skips it.
                AnalyticsEventLogger.getInstance().trackEventWithParam("TECH_CAPTCHA_RESULT", "code", String.valueOf(captcha.ret));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @JavascriptInterface
        public void onCaptcha(final String result) {
            // WebView calls bridge methods on its own background thread, and the work is handed to
            // the main thread from there.
            MainThread.post(() -> verifyCaptcha(result));
        }
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);

        // Pops the top back-stack entry with no debounce check, unlike the back button on the
        // phone number screen.
        getFragmentManager().popBackStack();
    }

}
