/*
 * Hosts the discover tab. It owns one DiscoverOnePFragment child, added into
 * main_page_video_layout, and overlays for a first-recharge pendant countdown, a no-free bubble,
 * two ban views and a waterfall entrance swipe widget. The lifecycle drives it: onCreate reuses a
 * restored child or makes a new one and registers on EventBus, and onCreateView adds the child
 * unless it is already added. onResume applies any pending resume target, then runs
 * showGuestLoginIfNeeded and showPendingDialog, while onPause calls onMainTabHidden. isPageShown
 * makes show and hide run once per visit, and currentIndex records whether the one-page child is
 * the shown page, 0 meaning it is.
 */
package com.renmeto.videochat.app.mvp.rvc.fr;

import app.match.MatchStageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.FirstRechargeManager;
import app.analytics.EventTracker;
import app.analytics.ViewExtsKt;
import app.callback.FetchCallback;
import app.callback.UserCallback;
import app.config.AppInfoManager;
import app.config.RemoteConfigManager;
import app.config.SessionManager;
import app.deployment.DeploymentManager;
import app.util.ClickDebouncer;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.ResourceUtils;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.Top100Girl;
import com.renmeto.videochat.app.data.WaterFallShowInfo;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.login.dialog.FirstRechargeDialog;
import com.renmeto.videochat.app.mvp.discover.dialog.ProtocolUpdateDialog;
import com.renmeto.videochat.app.mvp.rvc.widget.HomeSwipeWidget2;
import com.renmeto.videochat.app.widget.mainpage.FloatFirstRechargeView;
import com.renmeto.videochat.databinding.FragDiscoverBinding;
import com.renmeto.videochat.lite.R;

import event.GiftSelectionState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverFragment extends MainActivity.AbstractMainFragment {
    private static final Logger LOG = LoggerFactory.getLogger(DiscoverFragment.class);

    // current main tab index.
    private int currentIndex = 2;

    /**
     * Created or restored in onCreate, which runs before onCreateView uses it; the host activity
     * and this fragment are set on it there.
     */
    private DiscoverOnePFragment onePageFragment;

    private FragDiscoverBinding binding;
    /**
     * True from onSaveInstanceState until the next onResume. While it is set, showChildFragment
     * skips committing, because a FragmentTransaction commit after state is saved throws
     * IllegalStateException.
     */
    private boolean stateSaved;
    /**
     * True from showGuestLoginIfNeeded until onMainTabHidden. It makes repeated show or hide calls
     * no-ops and gates showPendingDialog.
     */
    private boolean isPageShown;
    /**
     * Set by setFirstRechargeVisible(false); it keeps the pendant gone during countdown updates
     * even when no first-recharge dialog is showing.
     */
    private boolean isPendantHidden = false;
    /**
     * Last visibility requested by updateSwipeVisibility under flow control; each purchase event
     * applies it to the swipe widget again.
     */
    private boolean isWaterfallPending = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After recreation the restored child is already in the container, so it is added only
        // when not yet attached; this avoids a second copy.
        binding = FragDiscoverBinding.inflate(inflater, container, false);
        if (!onePageFragment.isAdded()) {
            showChildFragment(onePageFragment);
        }
        return binding.getRoot();
    }

    private void showChildFragment(Fragment fragment) {
        // Once state is saved the transaction is dropped, because committing it would throw.
        if (stateSaved) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.main_page_video_layout, fragment);
        // The back stack entry makes getBackStackEntryCount positive, which showGuestLoginIfNeeded
        // and onMainTabHidden check before touching the child.
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();
    }

    private void showMainPage() {
        // currentIndex starts at 2, so the first call reveals the layout and refreshes the child;
        // once it is 0, later calls return at once.
        if (currentIndex == 0) {
            return;
        }
        binding.mainPageVideoLayout.setVisibility(View.VISIBLE);
        onePageFragment.refreshContent();
        currentIndex = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding.homeSwipeWidget2 != null) {
            binding.homeSwipeWidget2.release();
        }
        // Undoes the registration made in onCreate, checked first so nothing is unregistered that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as leaving the tab, so the child gets its hidden callback; on resume,
        // showGuestLoginIfNeeded shows the page again.
        onMainTabHidden();
    }

    /**
     * One-shot instruction set by setNextResumeTarget and consumed, then cleared, by the next
     * onResume. Only GO_TO_VIDEO has an effect, and only when nextResumeAuto is true.
     */
    private String nextResumeTarget;
    private boolean nextResumeAuto;

    /**
     * On a gift selection event, the entrance show is logged again only while the waterfall is
     * wanted and the page is visible; the swipe widget is then shown or gone to match
     * isWaterfallPending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(GiftSelectionState eventMessage) {
        if (isWaterfallPending && isPageShown) {
            showWaterfallEntrance(false);
        }
        ViewExtsKt.setVisibleOrGone(binding.homeSwipeWidget2, isWaterfallPending);
    }

    @Override
    public void onResume() {
        // Cleared before super so child transactions can commit again once resumed.
        stateSaved = false;
        super.onResume();
        if (!TextUtils.isEmpty(nextResumeTarget)) {
            switch (nextResumeTarget) {
                case "GO_TO_VIDEO":
                    if (nextResumeAuto) {
                        onePageFragment.notifyMainContentVisible();
                    }
                    break;
            }
        }
        // Cleared even for unknown targets, so a target applies to at most one resume.
        nextResumeTarget = null;
        nextResumeAuto = false;
        // Each resume advances the swipe widget; onStop cancels its animator.
        binding.homeSwipeWidget2.showNext();
        // The order matters: showGuestLoginIfNeeded sets isPageShown, which showPendingDialog
        // requires.
        showGuestLoginIfNeeded();
        showPendingDialog();
    }

    @Override
    public void onStop() {
        binding.homeSwipeWidget2.cancelAnimator();
        super.onStop();
    }

    /**
     * Refreshes the child only while it is the shown page (currentIndex 0), and does nothing
     * before onCreate has created it.
     */
    public void resumeOnePage() {
        if (onePageFragment == null) {
            return;
        }
        if (currentIndex == 0) {
            onePageFragment.refreshContent();
        }
    }

    /**
     * Unlike resumeOnePage, this resets the child's discover state whatever currentIndex is.
     */
    public void refreshOnePage() {
        if (onePageFragment != null) {
            onePageFragment.resetDiscoverState();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each click handler reports the click to the tracker before acting.
        binding.ivNoFreeHintClose.setOnClickListener(v-> onBubbleClick(v));
        binding.floatFirstRecharge.setOnClickListener(v-> onRechargeClick(v));
        binding.homeSwipeWidget2.setOnClickListener(v-> onWaterfallClick(v));
        // A user who has not agreed to the current terms (the first-policy dialog sets the flag) is asked here.
        if (!PrefsManager.getInstance().getBoolean("IS_SHOW_PROTOCOL_UPDATE_DIALOG")) {
            new ProtocolUpdateDialog().showDialog(getChildFragmentManager());
        }
        // The waterfall entrance shows under the app config's flow control, with the top girls.
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation config) {
                // Results that arrive after the fragment has detached are dropped.
                if (isAdded()) updateSwipeVisibility(true);
            }

            @Override
            public void onError(String reason) {}
        });
        RemoteConfigManager.getInstance().fetchTop100Girls(new FetchCallback<List<Top100Girl>>() {
            @Override
            public void onFetched(List<Top100Girl> girls) {
                // A null list is ignored and leaves the widget's current data in place.
                if (isAdded() && girls != null) updateTop100Girls(girls);
            }

            @Override
            public void onError(String reason) {}
        });
    }

    private void onWaterfallClick(View it) {
        Tracker.onClick(it);
        // true marks a user tap, which opens the waterfall instead of only logging the entrance
        // show.
        showWaterfallEntrance(true);
    }

    private void onBubbleClick(View it) {
        Tracker.onClick(it);
        // Closing hides the bubble; only showBothBubble(true) brings it back.
        showBothBubble(false);
    }

    private void onRechargeClick(View it) {
        Tracker.onClick(it);
        // The pendant is hidden while the dialog is up, and on dismiss it returns only if the
        // first-recharge offer is still active.
        FirstRechargeDialog dialog = FirstRechargeManager.Companion.getInstance().showDialog("rvc_page_pendant", getMainActivity(), "first_recharge_pendant", "recharge");
        dialog.setDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (FirstRechargeManager.Companion.getInstance().isActive()) {
                    binding.floatFirstRecharge.setVisibility(View.VISIBLE);
                }
                return null;
            }
        });

        dialog.showDialog(getChildFragmentManager());
        binding.floatFirstRecharge.setVisibility(View.GONE);
    }

    @Override
    public void showGuestLoginIfNeeded() {
        // The guards run in order: fragment attached, page not already shown, discover tab
        // selected. Any that fails leaves isPageShown false, so a later call retries.
        LOG.debug("onViewDidAppear :{}, main index:{}", currentIndex, getMainActivity().isDiscoverTabSelected());
        if (!isAdded()) {
            return;
        }
        if (isPageShown) {
            return;
        }
        if (!getMainActivity().isDiscoverTabSelected()) {
            return;
        }

        super.showGuestLoginIfNeeded();
        // On the first visit showMainPage sets currentIndex to 0, so with the child on the back
        // stack the switch below refreshes it as well; index 2 is the starting value and does
        // nothing.
        showMainPage();
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            switch (currentIndex) {
                case 0:
                    onePageFragment.refreshContent();
                    break;
                case 2:
                    break;
                default:
            }
        }
        // Set last, so the guards above stop repeat calls until onMainTabHidden clears it.
        isPageShown = true;
    }

    @Override
    public void onMainTabHidden() {
        LOG.debug("onViewDidDisappear mCurrentIndex:{}， isDiscover:{}, backCount:{}", currentIndex, getMainActivity().isDiscoverTabSelected(), getChildFragmentManager().getBackStackEntryCount());
        // Returns unless a show happened, so the child gets onMainTabHidden at most once per show.
        if (!isPageShown) {
            return;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            switch (currentIndex) {
                case 0:
                    onePageFragment.onMainTabHidden();
                    break;
                case 2:
                    break;
                default:
            }
        }
        isPageShown = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug("DiscoverFragment onCreate:{}", getMainActivity() == null);
        // After recreation the child manager has restored the old child into
        // main_page_video_layout; reusing it avoids a duplicate, and either way the activity and
        // the back reference are set on it.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.main_page_video_layout);
        onePageFragment = restored instanceof DiscoverOnePFragment ? (DiscoverOnePFragment) restored : new DiscoverOnePFragment();
        onePageFragment.setMainActivity((MainActivity) getActivity());
        onePageFragment.setDiscoverFragment(this);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void hideSwitchBar(boolean hide, boolean showOnlyStatus, long delay) {
        LOG.debug("hideSwitchBar {}", hide);
    }

    /**
     * Stored for the next onResume rather than acted on now.
     */
    public void setNextResumeTarget(String nextResumeTarget, boolean nextResumeAuto) {
        LOG.debug("setNextResumeTarget target:{}, auto:{}", nextResumeTarget, nextResumeAuto);
        this.nextResumeTarget = nextResumeTarget;
        this.nextResumeAuto = nextResumeAuto;
    }

    /**
     * True only when the one-page child is the shown page and the host's discover tab is selected.
     */
    public boolean isOnePageSelected() {
        return currentIndex == 0 && getMainActivity().isDiscoverTabSelected();
    }

    /** Back goes to the one-page child while it shows. */
    @Override
    public boolean interceptBackPress() {
        // False when another page is current, when the child is not created yet, or when the child
        // does not consume the press.
        return currentIndex == 0 && onePageFragment != null && onePageFragment.interceptBackPress();
    }

    /**
     * Deployment dialogs show only while this page is visible and the match stage tracker reports
     * stage one; otherwise they wait for the next resume or DeploymentEvent.
     */
    public void showPendingDialog() {
        if (!isPageShown) {
            return;
        }
        if (!MatchStageTracker.getInstance().isStageOne()) {
            return;
        }
        DeploymentManager.INSTANCE.showAll(getChildFragmentManager());
    }

    public void updateFirstRechargeView(long leftSeconds) {
        // binding is null before onCreateView, so earlier calls do nothing.
        if (binding != null && binding.floatFirstRecharge != null) {
           // -1 and -2 take a separate path: -2 hides the pendant, -1 shows a countdown of 0, and
           // both then get a first-recharge dialog and dismiss it at once.
           if (leftSeconds == -1 || leftSeconds == -2) {
               if (leftSeconds == -2) {
                   binding.floatFirstRecharge.setVisibility(View.GONE);
               } else {
                   binding.floatFirstRecharge.updateCountdown(0);
               }
               FirstRechargeDialog dialog = FirstRechargeManager.Companion.getInstance().showDialog("rvc_page_pendant", getMainActivity(), "match_start", "match");
               dialog.dismissNow();
            } else {
               // Any other value, such as 90, sets a 90-second countdown; the pendant is visible
               // unless the dialog is showing or setFirstRechargeVisible(false) hid it.
               if (!FirstRechargeManager.Companion.getInstance().isShowing() && !isPendantHidden) {
                   binding.floatFirstRecharge.setVisibility(View.VISIBLE);
               } else {
                   binding.floatFirstRecharge.setVisibility(View.GONE);
               }
               binding.floatFirstRecharge.updateCountdown(leftSeconds);
           }
        }
    }

    /**
     * Showing is skipped when AppInfoManager.isRemoveMatchBoth() is true; hiding always applies.
     */
    public void showBothBubble(boolean show){
        if(binding.clNoFreeHint != null){
            if (show) {
                if (AppInfoManager.getInstance().isRemoveMatchBoth()) {
                    return;
                }
                binding.clNoFreeHint.setVisibility(View.VISIBLE);
                binding.tvNoFreeHint.setText(ResourceUtils.getStringById(R.string.both_bubble2));
            } else {
                binding.clNoFreeHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ban group "1" binds the old ban view with three callbacks: apply the ban to the child, hide
     * and end the call, and start a call. Group "2" uses the other view: hide and end the call,
     * hide and switch to the feed tab, and hide and open the FAQ. Other groups change nothing.
     */
    public void handleBanInfo(PornBanInfo pornBanInfo) {
        if (pornBanInfo != null) {
            LOG.debug("pornBanInfo:{}", pornBanInfo);
            switch (pornBanInfo.getBanGroup()) {
                case "1":
                    binding.oldMatchBanView.bindBan(pornBanInfo, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (onePageFragment != null) {
                                onePageFragment.applyPornBan(pornBanInfo);
                            }
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            binding.oldMatchBanView.setVisibility(View.GONE);
                            if (onePageFragment != null) {
                                onePageFragment.endCurrentCall();
                            }
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (onePageFragment != null) {
                                onePageFragment.startCall();
                            }
                            return null;
                        }
                    });
                    break;
                case "2":
                    binding.matchBanView.showBanInfo(pornBanInfo, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            binding.matchBanView.setVisibility(View.GONE);
                            if(onePageFragment != null){
                                onePageFragment.endCurrentCall();
                            }
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            binding.matchBanView.setVisibility(View.GONE);
                            getMainActivity().switchToFeedTab();
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // handle faq
                            binding.matchBanView.setVisibility(View.GONE);
                            EventTracker.logEvent("HELP_CENTER");
                            Navigator.openFaq(requireContext());
                            return null;
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // A null ban info clears and hides both views and stops the second view's countdown.
            binding.oldMatchBanView.clearBan();
            binding.oldMatchBanView.setVisibility(View.GONE);
            binding.matchBanView.cancelCountDown();
            binding.matchBanView.setVisibility(View.GONE);
        }
    }

    public void showWaterfallEntrance(final boolean isFromUser) {
        // A call is dropped when the debouncer reports a repeat within 800 ms; this holds for
        // automatic calls as well as taps.
        if (ClickDebouncer.isDoubleClickWithin(800)) {
            return;
        }

        // Nothing happens unless flow control is on.
        if (AppInfoManager.getInstance().isFlowTalentsControl()) {
            // When this user has already unlocked the entrance (a per-user pref), a tap opens the
            // waterfall and an automatic call logs is_unlock yes, both without a fetch.
            if (PrefsManager.getInstance().getBooleanForUser(SessionManager.getInstance().getStoredUid(), "WATER_UNLOCK_SHOW")) {
                if (isFromUser) {
                    Navigator.openWaterfallDefault(getMainActivity());
                } else {
                    EventTracker.logEventWithParam("WATERFALL_ENTRANCE_SHOW", "is_unlock", "yes");
                }
            } else {
                // Otherwise the show info is fetched. A tap opens the waterfall and records the
                // unlock; an automatic call logs is_unlock yes only when the user's paid amount
                // reaches the control price, so paying 30 against a price of 50 logs no.
                RemoteConfigManager.getInstance().getWaterFallShowInfo(new FetchCallback<WaterFallShowInfo>() {
                    @Override
                    public void onFetched(WaterFallShowInfo result) {
                        if (isFromUser) {
                            Navigator.openWaterfallDefault(getMainActivity());
                            PrefsManager.getInstance().putBooleanForUser(SessionManager.getInstance().getStoredUid(), "WATER_UNLOCK_SHOW", true);
                        }
                        if (!isFromUser) {
                            EventTracker.logEventWithParam("WATERFALL_ENTRANCE_SHOW", "is_unlock", result.getUserPayAmount() >= result.getControlPrice() ? "yes" : "no");
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {}
                });
            }
        }
    }

    /**
     * Under flow control the requested visibility is stored and applied only after the current
     * user loads, logging the entrance show first when visible. Without flow control the widget is
     * hidden and nothing is pending.
     */
    public void updateSwipeVisibility(boolean visible) {
        if (AppInfoManager.getInstance().isFlowTalentsControl()) {
            isWaterfallPending = visible;
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser result) {
                    if (visible) {
                        showWaterfallEntrance(false);
                    }
                    ViewExtsKt.setVisibleOrGone(binding.homeSwipeWidget2, visible);
                }
            });
        } else {
            isWaterfallPending = false;
            ViewExtsKt.setVisibleOrGone(binding.homeSwipeWidget2,false);
        }
    }

    /**
     * isPendantHidden stops later countdown updates from showing the pendant; even when allowed,
     * it shows only while the first-recharge offer is active.
     */
    public void setFirstRechargeVisible(boolean visible) {
        this.isPendantHidden = !visible;
        ViewExtsKt.setVisibleOrGone(binding.floatFirstRecharge, !isPendantHidden && FirstRechargeManager.Companion.getInstance().isActive());
    }

    public void updateTop100Girls(List<Top100Girl> allGirls) {
        binding.homeSwipeWidget2.setData(allGirls);
    }

    /**
     * Any deployment event retries the pending dialogs, under the same page and stage checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDialogMessageEvent(DeploymentManager.DeploymentEvent commonDialogMessageEvent) {
        showPendingDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks state as saved, so showChildFragment stops committing transactions until onResume
        // clears the flag.
        stateSaved = true;
    }
}
