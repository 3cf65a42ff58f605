/*
 * Bottom dialog for choosing the regions used as a filter, paused against a presenter's playback
 * while its view exists. After setup, onViewCreated installs the list adapter and calls setVip,
 * which fetches region VIP status. On the first load it then fetches the preferred region codes,
 * builds allRegions with a global entry at index 0, and fills names and flags from an asset CSV on
 * a background task. refreshViewState then derives selectedRegions from the copied OnlineOption
 * and redraws. Row clicks toggle the selection when the user has access; confirming sends a new
 * OnlineOption to the listener.
 */
package com.renmeto.videochat.app.mvp.discover.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.analytics.EventTracker;

import app.callback.FetchCallback;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.RegionItemdata;
import com.renmeto.videochat.app.data.RegionVip;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.databinding.DialogDiscoverRegionBinding;
import com.renmeto.videochat.databinding.ItemChooseRegionBinding;
import com.renmeto.videochat.lite.R;

import app.config.DwhUserHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.match.view.MatchPresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import prime.PrimeManager;

import app.util.ClickDebouncer;
import app.util.ResourceUtils;

public class DiscoverRegionDialog extends BaseDialog {

    private static final Logger LOG = LoggerFactory.getLogger(DiscoverRegionDialog.class);
    /**
     * Index 0 is always the global entry once loaded; the rest follow the order of the fetched
     * country list.
     */
    private List<RegionItemdata> allRegions = new ArrayList<>();
    /**
     * Holds entries taken from allRegions; refreshViewState and toggleRegion refill it with the
     * global entry when it would end up empty.
     */
    private List<RegionItemdata> selectedRegions = new ArrayList<>();
    private DialogDiscoverRegionBinding binding;
    private RegionDialogListener listener;
    /**
     * Region code to display name, read from the CSV.
     */
    private Map<String, String> countryNames = new HashMap<>();
    private RegionAdapter adapter;
    private boolean isVip;
    private OnlineOption onlineOption;
    private MatchPresenter playbackController;
    private RegionVip regionVip;

    /**
     * Relies on RegionItemdata.equals, so an equal entry is replaced in place instead of added
     * twice.
     */
    private void addOrReplaceRegion(List<RegionItemdata> list, RegionItemdata region) {
        if (list.contains(region)) {
            list.set(list.indexOf(region), region);
        } else {
            list.add(region);
        }
    }

    /**
     * Does nothing until the option, VIP status, binding and tip view all exist, so it is safe to
     * call from either fetch path.
     */
    private void refreshViewState() {
        if (onlineOption == null || regionVip == null || binding == null || binding.tvGetVip.tipContainer == null) {
            return;
        }
        LOG.debug("refreshViewState :mOnlineOption{}", onlineOption.getRegionList());

        if (hasVipAccess()) {
            LOG.debug("region select refreshViewState :{}, {}", regionVip.getEnd(), regionVip.getLastDays());
            binding.tvGetVip.tipContainer.setVisibility(View.GONE);
        } else {
            binding.tvGetVip.tipContainer.setVisibility(View.VISIBLE);
        }

        // Rebuilt from scratch: an entry is selected only if its code appears in the option's
        // region list.
        selectedRegions.clear();
        LOG.debug("refreshViewState :{}, select:{}, vip:{}", onlineOption.getRegionList(), selectedRegions.size());
        if (onlineOption.getRegionList() != null && onlineOption.getRegionList().size() > 0) {
            for (RegionItemdata item : allRegions) {
                if (onlineOption.getRegionList().contains(item.getRegionCode())) {
                    addOrReplaceRegion(selectedRegions, item);
                }
            }
        }

        LOG.debug("refreshViewState :{}, select:{}, vip:{}", onlineOption.getRegionList(), selectedRegions.size(), hasVipAccess());
        // 全球在首位 如果没有选择vip或选择的是全球，清空列表后
        if (!hasVipAccess() || selectedRegions.size() == 0) {
            // With no access, or with no matching code, only the global entry is selected so the
            // list is never empty.
            selectedRegions.clear();
            // The global entry is first, so index 0 of allRegions is the global entry.
            addOrReplaceRegion(selectedRegions, allRegions.get(0));
        }

        LOG.debug("region select:{}", selectedRegions);
        adapter.notifyDataSetChanged();
    }

    /**
     * Selecting the global entry clears every other choice; selecting any other region drops the
     * global entry. Deselecting the last region puts the global entry back, e.g. {JP} deselecting
     * JP becomes {global}.
     */
    private void toggleRegion(RegionItemdata item, boolean select) {
        // 重复点击 保证 至少选择一个
        LOG.debug("region select item:{}, click:{}", item, select);
        if (onlineOption == null) {
            return;
        }
        // 全球在首位 如果点击全球，清空列表
        if (select) {
            if (item.equals(allRegions.get(0))) {
                selectedRegions.clear();
            } else {
                selectedRegions.remove(allRegions.get(0));
            }
            addOrReplaceRegion(selectedRegions, item);
        } else {
            if (selectedRegions.contains((item))) {
                selectedRegions.remove(item);
            }
            // 不选择 为0 则选择全球
            if (selectedRegions.size() == 0) {
                selectedRegions.add(allRegions.get(0));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh OnlineOption that keeps gender and location. The three region lists are
     * parallel, one code, name and flag per index. The global entry is skipped, so a selection of
     * only the global entry, or no access, sends three empty lists.
     */
    private void submitSelection() {
        if (onlineOption == null) {
            return;
        }

        if (listener != null) {
            OnlineOption option = new OnlineOption();
            option.setGender(onlineOption.getGender());
            option.setLocation(onlineOption.getLocation());
            if (hasVipAccess() && selectedRegions != null && selectedRegions.size() > 0) {
                List<String> selectedRegionCodes = new ArrayList<>();
                List<String> selectedRegionNames = new ArrayList<>();
                List<Integer> selectedRegionIcons = new ArrayList<>();
                for (RegionItemdata r : selectedRegions) {
                    if (r.equals(allRegions.get(0))) {
                        continue;
                    }
                    selectedRegionCodes.add(r.getRegionCode());
                    selectedRegionNames.add(r.getRegionName());
                    selectedRegionIcons.add(r.getRegionFlagRes());
                }
                option.setRegionList(selectedRegionCodes);
                option.setRegionNameList(selectedRegionNames);
                option.setRegionFlagList(selectedRegionIcons);
            } else {
                option.setRegionList(new ArrayList<>());
                option.setRegionNameList(new ArrayList<>());
                option.setRegionFlagList(new ArrayList<>());
            }
            listener.onConfirmSelection(option);
        }
    }

    /**
     * Needs the binding, so it runs from onViewCreated; both buttons are debounced.
     */
    public void setupClickListeners() {
        binding.tvSelectRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (ClickDebouncer.isDoubleClick()) {
                    return;
                }
                EventTracker.logEvent("REGION_OPTION_POPUP_CLICK", "click", "ok_button");
                submitSelection();
            }
        });

        binding.tvGetVip.tipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (ClickDebouncer.isDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    EventTracker.logEvent("REGION_OPTION_POPUP_CLICK", "click", "vip_tips");
                    listener.onVipTipsClicked();
                }
            }
        });
    }

    public interface RegionDialogListener {
        /**
         * Also decides isStateLost for this dialog.
         */
        boolean shouldBlockDismiss();
        void onVipTipsClicked();
        void onConfirmSelection(OnlineOption selection);
    }

    /**
     * Every call starts a new fetch; the region list itself is loaded only the first time.
     */
    public void setVip(boolean vip) {
        this.isVip = vip;
        fetchRegions();
    }

    /**
     * Must run before the view is created, because onCreateView uses playbackController. The
     * dialog keeps its own OnlineOption built from option.
     */
    public void setup(OldUser user, OnlineOption option, MatchPresenter playbackController) {
        // Initial value read from PrimeManager; onViewCreated hands it to setVip, which keeps it
        // and refetches.
        this.isVip = PrimeManager.getInstance().isPrime();
        this.onlineOption = new OnlineOption(option);
        this.playbackController = playbackController;
    }

    @Override
    protected boolean isStateLost() {
        // With a listener its answer replaces the base dialog's check.
        if (listener != null) {
            return listener.shouldBlockDismiss();
        }
        return super.isStateLost();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideBottomMiddleAnimation;
        // Lets a tap outside the dialog cancel it.
        setCancelOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with resume in onDestroyView, so playback stays paused exactly while this view
        // exists.
        playbackController.pause();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        playbackController.resume();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvDiscoverRegion.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RegionAdapter();
        // The adapter must exist before setVip, because the fetch callbacks end in
        // refreshViewState, which redraws through it.
        binding.rvDiscoverRegion.setAdapter(adapter);
        setVip(isVip);

        binding.tvGetVip.tvViewDiscoverVipTipText.setText(ResourceUtils.getStringById(R.string.region_option_vip_tips));

        setupClickListeners();

    }

    private boolean hasRegionVip() {
        return regionVip != null && regionVip.isRegionVip();
    }

    /**
     * 判断用户是否有筛选国家权限
     **/
    private boolean hasVipAccess() {
        return isVip || hasRegionVip();
    }

    /**
     * First fetches region VIP status; only when allRegions is still empty does it fetch the
     * preferred region codes and start CountryLoadTask, otherwise it just refreshes. onError does
     * nothing, so no refresh follows a failed fetch.
     */
    public void fetchRegions() {
        DwhUserHolder.getInstance().fetchRegionVip(new FetchCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip data) {
                regionVip = data;
                if (allRegions == null || allRegions.isEmpty()) {
                    PrimeManager.getInstance().fetchPreferRegions(new FetchCallback.LoggingFetchCallback<PrimeDetailResponse.PreferRegions>() {
                        @Override
                        public void onFetched(PrimeDetailResponse.PreferRegions data) {
                            if (data != null && data.getCountryList() != null) {
                                allRegions.clear();
                                // The global entry's code is the localized global string, and it
                                // is added first so it lands at index 0.
                                RegionItemdata regionAll = new RegionItemdata();
                                regionAll.setRegionCode(ResourceUtils.getStringById(R.string.string_global));
                                allRegions.add(regionAll);
                                for (String item : data.getCountryList()) {
                                    RegionItemdata region = new RegionItemdata();
                                    region.setRegionCode(item);
                                    allRegions.add(region);
                                }
                                // Names and flags are filled off the main thread; the selection is
                                // refreshed only after that.
                                new CountryLoadTask().execute();
                            }
                        }
                    });
                } else {
                    refreshViewState();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void setListener(RegionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Runs in the background to add names and flag drawables to allRegions, then refreshes the
     * view on the main thread.
     */
    private class CountryLoadTask extends AsyncTask<Void, Void, Void> {
        Context context = CCApplication.getInstance();

        @Override
        protected void onPreExecute() {
        }

        /**
         * Each CSV line puts its first column as the value under its second column as key, e.g.
         * "Name,XX" maps XX to Name.
         */
        private void loadCountryList() throws IOException {
            AssetManager am = CCApplication.getInstance().getAssets();
            InputStream inputStream = null;
            try {
                inputStream = am.open("country_list.csv");
            } catch (IOException e) {
                e.printStackTrace();
            }

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] split = line.split(",");
                    countryNames.put(split[1], split[0]);
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                loadCountryList();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (allRegions == null)
                return null;

            // The entry at index 0 is named with the global string; the others get the name mapped
            // from their code, or null when the code is missing from the CSV.
            for (RegionItemdata region : allRegions) {
                if (allRegions.indexOf(region) == 0) {
                    region.setRegionName(ResourceUtils.getStringById(R.string.string_global));
                } else {
                    region.setRegionName(countryNames.get(region.getRegionCode()));
                }
                // Entries without a name keep their flag resource unset.
                if (TextUtils.isEmpty(region.getRegionName())) {
                    continue;
                }

                // The drawable name is the lowercased name with spaces and apostrophes turned into
                // underscores, e.g. "Name Two" becomes name_two; getIdentifier returns 0 when no
                // such drawable exists.
                String name = region.getRegionName().toLowerCase(Locale.ROOT).replace(" ", "_").replace("'", "_");
                region.setRegionFlagRes(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
            }
            // The global entry always uses the worldwide icon, whatever the name lookup found.
            allRegions.get(0).setRegionFlagRes(R.drawable.icon_worldwide);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // onPostExecute runs on the main thread, so the redraw can touch the views.
            refreshViewState();
        }
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        binding = DialogDiscoverRegionBinding.inflate(inflater);
        return binding;
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        private ItemChooseRegionBinding binding;

        RegionViewHolder(ItemChooseRegionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Rows mirror allRegions, and a row's checkbox shows whether its entry is in selectedRegions.
     */
    class RegionAdapter extends RecyclerView.Adapter<RegionViewHolder> {

        @Override
        public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemChooseRegionBinding binding = ItemChooseRegionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RegionViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RegionViewHolder holder, int position) {
            RegionItemdata item = allRegions.get(position);
            boolean selected = selectedRegions.contains(item);
            holder.binding.checkBox.setChecked(selected);
            //全球复选框任何时候都可以点击 不区分vip账户或非vip账户
            holder.binding.checkBox.setEnabled(true);
            // Row 0 is always marked free; other rows get a VIP label only when selected and the
            // user has access.
            if (position == 0) {
                holder.binding.freeText.setVisibility(View.VISIBLE);
                holder.binding.freeText.setText(ResourceUtils.getStringById(R.string.string_free));
            } else if (hasVipAccess() && selected) {
                holder.binding.freeText.setVisibility(View.VISIBLE);
                holder.binding.freeText.setText(ResourceUtils.getStringById(R.string.string_vip));
            } else {
                holder.binding.freeText.setVisibility(View.GONE);
            }

            // A flag of 0 means no drawable was found, so the icon is hidden.
            if (item.getRegionFlagRes() == 0) {
                holder.binding.icon.setVisibility(View.GONE);
            } else {
                holder.binding.icon.setImageResource(item.getRegionFlagRes());
                holder.binding.icon.setVisibility(View.VISIBLE);
            }
            holder.binding.text.setText(item.getRegionName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (item.getRegionName() != null) {
                        EventTracker.logEventWithExtra("REGION_OPTION_POPUP_CLICK", "click", "choose_country", "region_option", item.getRegionName());
                    }
                    if (hasVipAccess()) {
                        // selected is captured at bind time, so the click flips that state;
                        // toggleRegion redraws all rows afterwards.
                        toggleRegion(item, !selected);
                        holder.binding.checkBox.setChecked(!selected);
                    } else {
                        // 点击非全球地区时触发提示购买vip弹窗
                        if (listener != null && holder.getAdapterPosition() > 0) {
                            listener.onVipTipsClicked();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return allRegions.size();
        }
    }
}
