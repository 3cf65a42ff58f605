/*
 * Shows an about page. The title's back arrow finishes the host activity, two rows open the terms
 * and privacy pages in a web view, and the version text is set when the SettingsPresenter calls
 * setUid. The presenter is created in onCreate, started in onViewCreated and stopped in onStop.
 * onStart starts it again only after a stop, and onDestroy destroys it. presenterStopped keeps
 * onStart from starting it a second time on first display.
 */
package com.renmeto.videochat.app.mvp.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.databinding.ActAboutInfoBinding;
import com.renmeto.videochat.lite.R;

import settings.SettingsPresenter;
import settings.SettingsView;
import app.util.ClickDebouncer;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.version.ClientVersionGenerator;

/**
 * 关于MeetNow信息页面
 */
public class AboutMeetNowFragment extends BaseFragment implements SettingsView {

    private ActAboutInfoBinding binding;
    private SettingsPresenter presenter;
    /**
     * True only between onStop and the next onStart or onViewCreated.
     */
    private boolean presenterStopped;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettingsPresenter(getActivity(), this);
        presenter.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setUid writes into this binding, so it depends on the view having been created first.
        binding = ActAboutInfoBinding.inflate(inflater, container, false);
        binding.aboutTitle.setOnNavigationListener(new CustomTitleView.NavigationListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // getActivity is null once the fragment is detached, so the back click then does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });


        binding.privacyPolicyLayout.setOnClickListener(v -> onPrivacyClick(v));
        binding.termsOfServiceLayout.setOnClickListener(v -> onTermsClick(v));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stop is paired with onStart below, which starts the presenter again when the page returns.
        presenter.onStop();
        presenterStopped = true;
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On first display onViewCreated has already started the presenter and left the flag
        // false, so this is skipped; after a stop it restarts the presenter once.
        if (presenterStopped) {
            presenterStopped = false;
            presenter.onStart();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared here because a recreated view, for example after returning from the back stack,
        // starts the presenter directly, and the onStart that follows must not start it again.
        presenterStopped = false;
        presenter.onStart();
    }


    @Override
    public void setGuest(boolean guest) {
    }

    @Override
    public void setUid(long uid) {
        // The version shown is built from the uid.
        binding.versionText.setText(ClientVersionGenerator.generateVersionName(uid));
    }

    @Override
    public void setFaqAndReview(String url, boolean isCampaign) {
    }

    private void onTermsClick(View v) {
        // The click is tracked before debouncing, so rapid repeat taps are still tracked, though
        // only the first opens a page.
        Tracker.onClick(v);
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        Navigator.openWebView(
                getActivity(),
                "https://videoapp.example/terms.html",
                ResourceUtils.getStringById(R.string.terms_of_service));
    }

    private void onPrivacyClick(View v) {
        Tracker.onClick(v);
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        Navigator.openWebView(
                getActivity(),
                "https://videoapp.example/privacy.html",
                ResourceUtils.getStringById(R.string.privacy_policy));
    }
}
