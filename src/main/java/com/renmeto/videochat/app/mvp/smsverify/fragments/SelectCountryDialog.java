/*
 * Lists the countries from CountryRepository in a dialog that slides in from the bottom; a tap
 * reports the country to the registered listener and closes the dialog at once. onViewCreated
 * calls loadCountries, which decides from the system language whether alphabetic initials are
 * shown and passes that to the adapter and the sticky header. With initials on, a scroll listener
 * keeps the sticky header text equal to the top row's content description and shifts the header up
 * as the next section row reaches it.
 */
package com.renmeto.videochat.app.mvp.smsverify.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.Country;
import com.renmeto.videochat.app.mvp.smsverify.SelectCountryAdapter;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.databinding.ActivitySelectCountryCodeBinding;
import com.renmeto.videochat.lite.R;

import app.util.DeviceUtils;

import java.util.Arrays;
import java.util.List;

import country.CountryRepository;

public class SelectCountryDialog extends BaseDialog {

    private ActivitySelectCountryCodeBinding binding;
    private SelectCountryAdapter adapter;
    /**
     * System languages in this list hide the initials unless they are English; the lookup compares
     * the raw language value, so its case must match.
     */
    final List<String> supportedLanguages = Arrays.asList("en", "it", "pt", "zh_rTW", "ro", "vi", "ar", "id", "hi", "tr", "ko", "ja", "de", "ru", "th", "es", "zh", "fr");
    private CountrySelectListener listener;

    private void loadCountries() {
        // Initials show for English or for any language outside the list, e.g. "fr" hides them
        // while "pl" shows them.
        boolean showInitials = "en".equals(DeviceUtils.getSystemLanguage().toLowerCase()) ||
                !supportedLanguages.contains(DeviceUtils.getSystemLanguage());
        CountryRepository countryRepository = CountryRepository.getInstance();
        List<Country> countries = countryRepository.getCountries();
        showCountries(countries, showInitials);
    }

    /**
     * Does nothing while the binding or list view is missing or the list is null or empty. Each
     * call builds a fresh layout manager and adapter, and with initials on it adds another scroll
     * listener.
     */
    public void showCountries(List<Country> countries, boolean showInitials) {
        if (binding == null) {
            return;
        }
        if (binding.rvSelectCountryActivity == null) {
            return;
        }
        if (countries == null || countries.isEmpty()) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvSelectCountryActivity.setLayoutManager(layoutManager);
        adapter = new SelectCountryAdapter();
        adapter.setShowInitials(showInitials);
        adapter.resetItems(countries);
        binding.rvSelectCountryActivity.setAdapter(adapter);
        adapter.setListener(new SelectCountryAdapter.CountrySelectListener() {
            @Override
            public void onCountrySelected(Country country, int index) {
                if (listener != null) {
                    listener.onCountrySelected(country);
                }
                // Runs after the listener has updated the caller; dismissNow closes the dialog
                // synchronously.
                dismissNow();
            }
        });
        binding.stickyView.setVisibility(showInitials ? View.VISIBLE : View.GONE);
        if (showInitials) {
            binding.rvSelectCountryActivity.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //获取可视的第一个view
                    View topView = recyclerView.findChildViewUnder(0f, 0f);
                    // The header text is only reset when it differs, so repeated scroll events on
                    // the same section leave it untouched.
                    if (topView != null && topView.getContentDescription() != null) {
                        if (!TextUtils.equals(binding.stickyView.getText(), topView.getContentDescription())) {
                            binding.stickyView.setText(topView.getContentDescription());
                        }
                    }

                    //获取sticky下面的itemView
                    View stickyInfoView = recyclerView.findChildViewUnder(0f, binding.stickyView.getHeight() + 1);

                    if (stickyInfoView != null && stickyInfoView.getTag() != null) {
                        // Any non-null tag must be an Integer, or this cast throws.
                        int type = (Integer) stickyInfoView.getTag();
                        int dealtY = stickyInfoView.getTop();
                        // A type 1 row below the header's top pushes the header up by the overlap,
                        // e.g. a row top of 20 with a 50 px header gives translationY -30. A type
                        // 1 row at or above 0, or a type 2 row, puts the header back at 0.
                        if (type == 1) {
                            if (dealtY > 0) {
                                int y = dealtY - binding.stickyView.getMeasuredHeight();
                                binding.stickyView.setTranslationY(y);
                            } else {
                                binding.stickyView.setTranslationY(0);
                            }

                        } else if (type == 2) {
                            binding.stickyView.setTranslationY(0);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCountries();
        // A tap on the root container closes the dialog without reporting a country.
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismissNow();
            }
        });
    }

    @Override
    @StyleRes
    protected int getAnimationStyle() {
        return R.style.DialogSlideBottomAnimation;
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        // Kept in the field so showCountries and the scroll listener can reach the views.
        binding = ActivitySelectCountryCodeBinding.inflate(inflater);
        return binding;
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnCountrySelectedListener(CountrySelectListener listener) {
        this.listener = listener;
    }

    interface CountrySelectListener {
        void onCountrySelected(Country country);
    }
}
