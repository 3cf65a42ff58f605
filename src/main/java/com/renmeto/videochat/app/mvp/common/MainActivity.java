/*
 * Hosts the five main tabs in a ViewPager2 with swiping turned off, so the page changes only
 * through the tab strip, openTarget or the switch methods. Every page change ends in selectTab,
 * which tells the old tab it is hidden, hides the chat guides and shows the new tab if it is
 * attached. MainPresenter is created in onCreate and receives the activity's lifecycle calls. It
 * reports back through the MainView methods, which turn counts into tab badges, updates and offers
 * into dialogs, and the recharge countdown into calls on the discover and list fragments.
 */
package com.renmeto.videochat.app.mvp.common;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.config.SessionManager;
import app.main.mvp.MainPresenter;
import app.main.mvp.MainView;
import app.match.MatchStageTracker;
import app.util.DeepLinkHelper;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.carddiscover.dialog.BigRUserDialog;
import com.renmeto.videochat.app.mvp.carddiscover.dialog.PermissionMangerDialog;
import com.renmeto.videochat.app.mvp.chat.ChatListFragment;
import com.renmeto.videochat.app.mvp.me.MeRenmetoFragment;
import com.renmeto.videochat.app.mvp.rvc.dialog.FreeMatchCoinsDialog;
import com.renmeto.videochat.app.mvp.rvc.dialog.FreeMatchTipsDialog2;
import com.renmeto.videochat.app.mvp.rvc.fr.DiscoverFragment;
import com.renmeto.videochat.app.mvp.swipe.SwipeFragment;
import com.renmeto.videochat.app.mvp.waterfall.WaterFallMainFragment;
import com.renmeto.videochat.app.widget.dialog.BaseForceUpdateDialog;
import com.renmeto.videochat.databinding.ActMainBinding;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main screen: the tabs (discover and match, the list, videos, chat, me) in a pager, the
 * guides shown over them, and what MainPresenter reports (unread counts, updates, permissions,
 * offers). Another screen picks the tab through the "TARGET" extra (Navigator.openMainTab).
 */
public class MainActivity extends BaseAgoraActivity implements MainView {
    private static final Logger logger = LoggerFactory.getLogger(MainActivity.class);

    /**
     * These indices must match both the order in which onCreate adds the tabs and the order of
     * TAB_TITLES, because the adapter and the tab mediator both look tabs up by position.
     */
    private static final int TAB_DISCOVER = 0;
    private static final int TAB_LIST = 1;
    private static final int TAB_VIDEO = 2;
    private static final int TAB_CHAT = 3;
    private static final int TAB_ME = 4;
    private static final int[] TAB_TITLES = {R.string.main_tab_discover, R.string.main_tab_list,
            R.string.main_tab_video, R.string.main_tab_chat, R.string.main_tab_me};

    /** A tab of the main screen; the activity tells it when it shows and hides. */
    public abstract static class AbstractMainFragment extends BaseFragment {
        /**
         * Set by showGuestLoginIfNeeded and cleared by onMainTabHidden, so it is false until the
         * activity first shows this tab.
         */
        private boolean userVisible;

        @Nullable
        public MainActivity getMainActivity() {
            FragmentActivity activity = getActivity();
            // Null while the fragment is detached or hosted by another activity, so every caller
            // checks the result.
            return activity instanceof MainActivity ? (MainActivity) activity : null;
        }

        /** The tab came to the front; a guest is offered the login. */
        public void showGuestLoginIfNeeded() {
            userVisible = true;
            MainActivity activity = getMainActivity();
            if (activity != null) {
                activity.showGuestLoginTips();
            }
        }

        public void onMainTabHidden() {
            userVisible = false;
        }

        public boolean isUserVisible() {
            return userVisible;
        }

        /** Back was pressed while this tab shows; true when the tab used it up. */
        public boolean interceptBackPress() {
            return false;
        }
    }

    private ActMainBinding binding;
    private MainPresenter presenter;
    /**
     * Filled once in onCreate, in tab-index order. createFragment hands these same instances to
     * the pager, which is why the activity can cast and call them directly, as setNetworkState and
     * updateTimer do.
     */
    private final List<AbstractMainFragment> tabs = new ArrayList<>();
    /**
     * Starts at -1 so that the first selectTab from openTarget never returns early and has no
     * previous tab to hide.
     */
    private int currentTab = -1;
    private View greetingGuide;
    private View intimacyGuide;
    private View guestLoginTips;
    private BigRUserDialog bigRUserDialog;
    /**
     * Only showPermissionDialog sets this, and the dialog's dismiss callback clears it;
     * DiscoverMainFragment reads it through isShowingDialog.
     */
    private boolean showingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // After the activity is recreated, FragmentStateAdapter has already restored its
        // fragments. restoredOr reuses them, so the tabs list points at the instances the pager
        // actually shows.
        tabs.add(restoredOr(TAB_DISCOVER, new DiscoverFragment()));
        tabs.add(restoredOr(TAB_LIST, new WaterFallMainFragment()));
        tabs.add(restoredOr(TAB_VIDEO, new SwipeFragment()));
        tabs.add(restoredOr(TAB_CHAT, new ChatListFragment()));
        tabs.add(restoredOr(TAB_ME, new MeRenmetoFragment()));
        binding.mainViewpager.setUserInputEnabled(false);
        // A limit equal to the tab count keeps every page built and kept around the current one,
        // so showing one tab never tears down another tab's view.
        binding.mainViewpager.setOffscreenPageLimit(tabs.size());
        binding.mainViewpager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance held in tabs rather than a new fragment; restoredOr keeps
                // the two in step after recreation.
                return tabs.get(position);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        // Tabs switch pages without a smooth scroll, so the chosen page settles and resumes at once.
        new TabLayoutMediator(binding.tlMainPlanIndicator, binding.mainViewpager, true, false,
                (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        binding.mainViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Taps on the tab strip arrive here. openTarget also calls selectTab directly, and
                // the same-position early return makes the second call do nothing.
                selectTab(position);
            }
        });

        // The tabs list is filled before the presenter starts, because several of its MainView
        // callbacks index into it.
        presenter = new MainPresenter(this, this);
        presenter.onCreate();
        // Picks the starting tab from the launching intent; onNewIntent does the same for a
        // running activity.
        openTarget(getIntent());
    }

    /** The pager's own fragment for this position when the activity is recreated, else the new one. */
    private AbstractMainFragment restoredOr(int position, AbstractMainFragment created) {
        // FragmentStateAdapter tags each fragment "f" plus its item id, and with the default
        // getItemId that id is the position, so this finds the fragment restored for that page.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + position);
        // The class check makes sure the cast matches the kind of tab created for this position;
        // any other fragment under that tag is ignored.
        return restored != null && restored.getClass() == created.getClass()
                ? (AbstractMainFragment) restored : created;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new TARGET extra sent to the running activity moves it to that tab.
        openTarget(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // Back from another screen, the shown tab comes to the front again (its lists listen again).
        if (currentTab >= 0 && tabs.get(currentTab).isAdded()) {
            tabs.get(currentTab).showGuestLoginIfNeeded();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onBackPressed() {
        // Only the shown tab can use up back presses; AbstractMainFragment's default returns
        // false, so back reaches the activity.
        if (currentTab >= 0 && tabs.get(currentTab).interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /** The tab another screen asked for (Navigator.openMainTab); discover by default. */
    private void openTarget(Intent intent) {
        // A null intent, a missing extra or an unknown value all fall through to the discover tab.
        // For example, "GO_TO_LIST" and "GO_TO_WATERFALL" both give tab 1.
        String target = intent == null ? null : intent.getStringExtra("TARGET");
        int tab = TAB_DISCOVER;
        if ("GO_TO_LIST".equals(target) || "GO_TO_WATERFALL".equals(target)) {
            tab = TAB_LIST;
        } else if ("GO_TO_VIDEO".equals(target)) {
            tab = TAB_VIDEO;
        } else if ("GO_TO_CHAT".equals(target)) {
            tab = TAB_CHAT;
        } else if ("GO_TO_ME".equals(target)) {
            tab = TAB_ME;
        }
        // Jumps without animation. If the page really changes, onPageSelected also calls
        // selectTab. The direct call on the next line covers the case where the pager reports no
        // change, and the same-tab early return turns whichever call comes second into a no-op.
        binding.mainViewpager.setCurrentItem(tab, false);
        selectTab(tab);
    }

    public void selectTab(int position) {
        // Returning here lets the pager callback and the direct calls both run for one switch
        // without hiding and showing the tab twice.
        if (position == currentTab) {
            return;
        }
        if (currentTab >= 0) {
            tabs.get(currentTab).onMainTabHidden();
        }
        currentTab = position;
        // Keeps the pager in step when selectTab is called directly rather than from
        // onPageSelected.
        binding.mainViewpager.setCurrentItem(position, false);
        hideGuides();
        // A tab not attached yet has its first show from its own onResume.
        if (tabs.get(position).isAdded()) {
            tabs.get(position).showGuestLoginIfNeeded();
        }
    }

    public boolean isHomeTabSelected() {
        return currentTab == TAB_DISCOVER;
    }

    public boolean isDiscoverTabSelected() {
        return currentTab == TAB_DISCOVER;
    }

    public boolean isChatTabSelected() {
        return currentTab == TAB_CHAT;
    }

    /** A random match is running on the discover tab. */
    public boolean isMatching() {
        // True only when discover is the current tab and MatchStageTracker also reports a started
        // match.
        return isDiscoverTabSelected() && MatchStageTracker.getInstance().hasStarted();
    }

    /** One of the main screen's own dialogs is up. */
    public boolean isShowingDialog() {
        return showingDialog;
    }

    public void switchToFeedTab() {
        // Only moves the pager; the page callback then runs selectTab for the tab bookkeeping.
        binding.mainViewpager.setCurrentItem(TAB_LIST, false);
    }

    /** Points at the greeting list (at this place on screen) the first time chat shows. */
    public void showGreetingGuide(Rect rect) {
        greetingGuide = inflateGuide(binding.guideGreeting, greetingGuide, rect);
    }

    public void showIntimacyGuide(Rect rect) {
        intimacyGuide = inflateGuide(binding.guideIntimacy, intimacyGuide, rect);
    }

    /** The chat guides follow the chat tab: they hide when another tab shows. */
    public void refreshChatGuide() {
        if (!isChatTabSelected()) {
            hideGuides();
        }
    }

    private View inflateGuide(ViewStub stub, View inflated, Rect rect) {
        // A ViewStub can be inflated only once, so the view inflated earlier is passed back in and
        // reused on later calls.
        View guide = inflated != null ? inflated : stub.inflate();
        // For example, rect.bottom 480 moves the guide 480 px down from its laid-out place, and a
        // null rect leaves it at 0.
        guide.setTranslationY(rect == null ? 0 : rect.bottom);
        guide.setVisibility(View.VISIBLE);
        // Tapping the guide hides it, but it stays inflated for the next show.
        guide.setOnClickListener(v -> v.setVisibility(View.GONE));
        return guide;
    }

    private void hideGuides() {
        if (greetingGuide != null) {
            greetingGuide.setVisibility(View.GONE);
        }
        if (intimacyGuide != null) {
            intimacyGuide.setVisibility(View.GONE);
        }
    }

    /** A guest is told that logging in keeps the account; the tip opens the login. */
    void showGuestLoginTips() {
        OldUser user = SessionManager.getInstance().getCurrentUser();
        // When there is no session user, the user counts as not a guest, so the tip is hidden or
        // never inflated.
        boolean guest = user != null && user.isGuest();
        // The stub is inflated only the first time a guest needs it; a user who is never a guest
        // never inflates it.
        if (guest && guestLoginTips == null) {
            guestLoginTips = binding.stubGuestLoginTips.inflate();
            guestLoginTips.setOnClickListener(v -> app.util.Navigator.openLogin(this));
        }
        if (guestLoginTips != null) {
            // This is checked again on every tab show, so the tip disappears once the session user
            // is no longer a guest.
            guestLoginTips.setVisibility(guest ? View.VISIBLE : View.GONE);
        }
    }

    private void setTabBadge(int tab, int count, boolean visible) {
        TabLayout.Tab item = binding.tlMainPlanIndicator.getTabAt(tab);
        // getTabAt returns null before the mediator has created the tabs, or for an index outside
        // the tab strip.
        if (item == null) {
            return;
        }
        if (!visible) {
            item.removeBadge();
            return;
        }
        BadgeDrawable badge = item.getOrCreateBadge();
        // A positive count shows the number, for example 5 shows "5". A count of 0 with visible
        // true keeps a plain dot, as setUnreadBadge(true) does on the me tab.
        if (count > 0) {
            badge.setNumber(count);
        } else {
            badge.clearNumber();
        }
    }

    // ---- MainView ----

    @Override
    public void onDataLoaded(Object data) {
    }

    @Override
    public void showUnreadCount(int count) {
        // The badge shows only while there are unread messages; a count of 0 removes it.
        setTabBadge(TAB_CHAT, count, count > 0);
    }

    @Override
    public void setUnreadBadge(boolean isVisible) {
        setTabBadge(TAB_ME, 0, isVisible);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showRecommendUpdate(AppVersionInformation.VersionUpdate updateInfo) {
        showUpdate(updateInfo, false);
    }

    @Override
    public void showForcedUpdate(AppVersionInformation.VersionUpdate updateInfo) {
        showUpdate(updateInfo, true);
    }

    /** The update pop; its button opens the app's store page. */
    private void showUpdate(AppVersionInformation.VersionUpdate updateInfo, boolean force) {
        // Shows nothing when there is no update info or the activity is closing.
        if (updateInfo == null || isFinishing()) {
            return;
        }
        BaseForceUpdateDialog dialog = new BaseForceUpdateDialog();
        // the dialog's flag lets it be closed (Cancel, back): only a recommended update may be
        dialog.setUpdateOptional(!force);
        dialog.setMessage(updateInfo.getDescription());
        dialog.setDisplayInfos(updateInfo.getDisplayInfos());
        dialog.setConfirmListener(() -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName()))));
        dialog.showManaged(getSupportFragmentManager());
    }

    @Override
    public void showPermissionDialog() {
        // A second request while the dialog is up is dropped.
        if (showingDialog) {
            return;
        }
        showingDialog = true;
        new PermissionMangerDialog(this, () -> {
            showingDialog = false;
            // The callback is a Kotlin function returning Unit, so from Java it has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        }).showManaged(getSupportFragmentManager());
    }

    @Override
    public void setNetworkState(boolean isNetworkSlow) {
        // The first-recharge offer is hidden: true withdraws it (the pendant goes), false only
        // ends its countdown.
        ((DiscoverFragment) tabs.get(TAB_DISCOVER)).updateFirstRechargeView(isNetworkSlow ? -2 : -1);
        ((WaterFallMainFragment) tabs.get(TAB_LIST)).updateFloatRecharge(isNetworkSlow ? -2 : -1);
    }

    @Override
    public void refreshBalance() {
        SessionManager.getInstance().refresh();
    }

    @Override
    public void updateTimer(long millisUntilFinished) {
        ((DiscoverFragment) tabs.get(TAB_DISCOVER)).updateFirstRechargeView(millisUntilFinished / 1000);
        ((WaterFallMainFragment) tabs.get(TAB_LIST)).updateFloatRecharge(millisUntilFinished / 1000);
    }

    @Override
    public void onCountdownFinished() {
    }

    @Override
    public void showFreeMatchCount(int freeMatchGuide) {
        // The badge shows even for a count of 0, as a plain dot, because visible is always true
        // here.
        setTabBadge(TAB_DISCOVER, freeMatchGuide, true);
        new FreeMatchTipsDialog2(freeMatchGuide).showManaged(getSupportFragmentManager());
    }

    @Override
    public void showSendGemGuide(int giftNum) {
        // A gift count above 0 shows its number on the chat tab; 0 removes the badge.
        setTabBadge(TAB_CHAT, giftNum, giftNum > 0);
        new FreeMatchCoinsDialog(giftNum).showManaged(getSupportFragmentManager());
    }

    @Override
    public void showBigRUsers(List<User> bigRUsers) {
        if (bigRUserDialog != null || isFinishing()) {
            return;
        }
        bigRUserDialog = BigRUserDialog.Companion.newInstance(new ArrayList<>(bigRUsers));
        bigRUserDialog.showManaged(getSupportFragmentManager());
    }

    @Override
    public void openDeepLink(String fbDeepLink) {
        DeepLinkHelper.INSTANCE.handleDeepLink(fbDeepLink);
    }

    @Override
    public void showMatchGuide(boolean isDiscount) {
        // Moves to the discover tab without animation; the page callback then runs selectTab.
        binding.mainViewpager.setCurrentItem(TAB_DISCOVER, false);
    }
}
