/*
 * Shows the current user's match history as a horizontal snapping strip (TopAdapter) kept in step
 * with a ViewPager2 of cards (HistoryCardAdapter), and both receive the same list from
 * showMatchHistoryList. Moving either one moves the other, and the shared pageSyncing flag stops
 * the second view's callback from echoing back. HistoryPresenter is created only after
 * SessionManager loads the current user, and most actions are dropped while it is still null. Card
 * actions arrive through ItemActionListener, and the delete and report dialogs pass confirmed
 * choices to the presenter, which reports back through the MatchView2 methods.
 */
package com.renmeto.videochat.app.mvp.rvc.history;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.UserCallback;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.mvp.rvc.history.view.DepthPageTransformer;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog;
import com.renmeto.videochat.databinding.ActivityRvcMatchHistoryBinding;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import app.config.SessionManager;
import app.match2.MatchPresenter;
import app.match2.MatchView2;
import event.RefreshEvent;
import app.analytics.EventTracker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.selveren.PcHelper;
import app.util.DimenUtils;
import app.util.ImageViewUtils;
import app.util.Navigator;
import util.ToastUtils;

public class RvcMatchHistoryActivity extends BaseTwoPInviteActivity implements MatchView2, TopAdapter.OnSelectListener, HistoryCardAdapter.ItemActionListener {

    private HistoryPresenter presenter;
    private ActivityRvcMatchHistoryBinding binding;
    private Logger logger = LoggerFactory.getLogger(RvcMatchHistoryActivity.class);
    private TopAdapter topAdapter;
    private HistoryCardAdapter historyAdapter;
    private LinearSnapHelper snapHelper;
    /**
     * Set by whichever view starts a sync and cleared by a runnable posted to the view that was
     * moved. The other view's callback, arriving in between, sees true and does not move the first
     * view back.
     */
    private boolean pageSyncing;
    /**
     * The last pager page seen. The page callback uses it to work out how far to scroll the strip.
     */
    private int currentPosition;
    /**
     * Cleared in onResume.
     */
    boolean pendingRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRvcMatchHistoryBinding.inflate(getLayoutInflater()) ;

        setContentView(binding.getRoot());

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.purple_1c162e).init();

        // Tapping the loading overlay only records the click.
        binding.loading.setOnClickListener(RvcMatchHistoryActivity::openLog);
        binding.customTitle.setOnNavigationListener(new CustomTitleView.NavigationListener.NavigationListenerAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // With a horizontal layout and a LinearSnapHelper, the strip settles with one item snapped
        // in place, and the scroll listener reads that item.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(llm);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);
        topAdapter = new TopAdapter(this);
        binding.recyclerView.setAdapter(topAdapter);


        binding.viewPager.setPageTransformer(new DepthPageTransformer());
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps up to three pages bound on each side of the current card.
        binding.viewPager.setOffscreenPageLimit(3);
        historyAdapter = new HistoryCardAdapter(this);
        // Set before setAdapter, so the holders the pager creates copy a non-null listener.
        historyAdapter.setActionListener(this);
        binding.viewPager.setAdapter(historyAdapter);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.recyclerView.addOnScrollListener(scrollListener);
        // Starts the asynchronous user load that creates the presenter. The argument is not read.
        onDataLoaded(null);
        ImageViewUtils.setVisibleOrGone(binding.ivChat, true);

        // Say-hi, chat, empty-view and start-view taps map to sayHi, openChat, exitScreen and
        // startPrivateCall, and each logs the click first.
        binding.ivSayHi.setOnClickListener(this::onPrimaryActionClick);
        binding.ivChat.setOnClickListener(this::onSecondaryActionClick);
        binding.tvEmpty.setOnClickListener(RvcMatchHistoryActivity.this::onCloseClick);
        binding.startView.setOnClickListener(this::onTertiaryActionClick);
    }
    /**
     * Created on the first report and reused afterwards.
     */
    private ReportUserDialog reportDialog;
    /**
     * The listener is replaced on every call, so the submitted reason goes with the uid and app id
     * of the latest report.
     */
    private void showReportDialog(final Long uid, int manageAppId) {
        if (reportDialog == null) reportDialog = new ReportUserDialog();
        reportDialog.setReportListener(new ReportUserDialog.UserReportListener() {
            @Override
            public void onReport(String reason) {
                presenter.reportMatch(reason, uid, manageAppId);
            }
        });
        reportDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showChatButton(MatchHistory history) {
        ImageViewUtils.setVisibleOrGone(binding.ivSayHi, false);
        ImageViewUtils.setVisibleOrGone(binding.ivChat, true);
    }


    @Override
    public void onDelete(MatchHistory history) {
        if (null == presenter) return;
        EventTracker.logEvent("MATCH_HISTORY_PROFILE_CLICK", "action", "delete", "pcg_uid", String.valueOf(history.getUid()));
        BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
        builder.setTitle(getString(R.string.history_delete_tips, history.getName()))
                .confirmButton(getString(R.string.string_yes), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        presenter.removeHistory(history.getId());//删除历史记录
                        return null;
                    }
                })
                .cancelButton(getString(R.string.string_no), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                })
                .setClosable(false)
                .build();
        BaseCommonDialog commonDialog = new BaseCommonDialog(builder);
        commonDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onSelect(final MatchHistory history) {

        if (presenter != null){
            presenter.setSelectedHistory(history);
        }
    }

    /**
     * Mirrors pager moves onto the strip unless the strip started the move.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback=new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (!pageSyncing) {
                pageSyncing = true;

                // Each page step scrolls the strip by 64 dp. Going from page 1 to page 3 scrolls
                // 128 dp to the right, and going from 3 back to 0 scrolls 192 dp to the left.
                binding.recyclerView.smoothScrollBy((position - currentPosition) * DimenUtils.dpToPx(64.0F), 0);
                binding.recyclerView.post(()->{
                    resetPageSync();
                });
            }
            // Updated even while syncing so that the next delta starts from the page actually
            // shown.
            currentPosition = position;
        }

        private void resetPageSync() {
            pageSyncing = false;
        }
    };

    /**
     * When the strip comes to rest, it selects the snapped item and moves the pager.
     */
    RecyclerView.OnScrollListener scrollListener =new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state counts, so the pager moves once per fling rather than on every
            // frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && recyclerView.getChildCount() > 0) {
                try {
                    // The snapped child's adapter position is the index. If findSnapView returns
                    // null, the resulting exception is caught below.
                    int targetIndex = ((RecyclerView.LayoutParams)snapHelper.findSnapView(recyclerView.getLayoutManager()).getLayoutParams()).getAbsoluteAdapterPosition();
                    topAdapter.setSelectedPosition(targetIndex);
                    if (!pageSyncing) {
                        pageSyncing = true;
                        // The pager is moved to one less than the snapped index, so a snap on
                        // index 4 shows page 3.
                        binding.viewPager.setCurrentItem(targetIndex-1);
                        binding.viewPager.post(()->{
                            resetPageSync();
                        });
                    }
                    Log.e("asdf","currentPosition:" + targetIndex);
                }catch (Exception e){
                    Log.e("RvcMatchHistoryActivity", "onScrollStateChanged", e);
                }
            }
        }
        private void resetPageSync() {
            pageSyncing = false;
        }
    };

    /**
     * Removes the record at the pager's current index from both adapters, since they hold matching
     * positions.
     */
    @Override
    public void removeCurrentHistory(long uid) {
        if(historyAdapter!=null && historyAdapter.getItemCount()>0) {
            int cur = binding.viewPager.getCurrentItem();
            int lastIndex = historyAdapter.getItemCount() - 1;
            topAdapter.removeItemAt(cur);
            topAdapter.notifyItemRangeRemoved(cur, topAdapter.getItemCount());
            topAdapter.notifyDataSetChanged();
            historyAdapter.removeItemAt(cur);
            // With 5 cards and index 4 deleted, currentPosition becomes 3, the pager moves to 3
            // and the whole pager is rebound. Deleting index 1 instead only animates that removal,
            // and the pager stays on index 1, which now holds the next record.
            if (cur == lastIndex) {//删的最后一个
                currentPosition = lastIndex - 1;
                topAdapter.setSelectedPosition(cur);
                historyAdapter.notifyDataSetChanged();
                binding.viewPager.setCurrentItem(cur-1);
            }
            else {
                historyAdapter.notifyItemRemoved(cur);
            }
            // Once the last record is gone, the empty view is shown.
            if (historyAdapter.getItemCount() == 0) {
                showEmpty();
            }
        }
    }

    public void openChat() {
        if (presenter != null){
            presenter.openChat();
        }
    }

    /**
     * Posts a RefreshEvent after finishing.
     */
    public void exitScreen() {
        finish();
        RefreshEvent.post();
    }

    public void sayHi() {
        if (presenter != null){
            presenter.sayHi();
        }
    }

    public void startPrivateCall() {
        if (presenter != null){
            presenter.openProfile();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        pendingRefresh = false;

    }

    /**
     * Both views get the same list, so index i in the strip and in the pager refers to the same
     * record. The sync listeners and removeCurrentHistory rely on this.
     */
    @Override
    public void showMatchHistoryList(List<MatchHistory> histories) {
        topAdapter.setItems(histories);
        historyAdapter.setItems(histories);
    }

    /**
     * Opens the profile only when the record carries a user, tagging the source as
     * "match_history".
     */
    @Override
    public void onProfileClick(MatchHistory history) {

        if (history.getUser() != null){
            Navigator.openProfile(this, history.getUser(), "match_history");
        }

    }

    private static void openLog(View v) {
        Tracker.onClick(v);
    }

    private void onPrimaryActionClick(View v) {
        Tracker.onClick(v);
        sayHi();
    }
    private void onSecondaryActionClick(View v) {
        Tracker.onClick(v);
        openChat();
    }
    private void onCloseClick(View v) {
        Tracker.onClick(v);
        exitScreen();
    }
    private void onTertiaryActionClick(View v) {
        Tracker.onClick(v);
        startPrivateCall();
    }

    /**
     * userId is not read; the call is built from the user object.
     */
    @Override
    public void startPcCall(int userId, User user) {
        PcHelper.Companion.createBuilder(user)
                .setPageCode(17)
                .setPcSource("match_history_pc")
                .setStoreChannel(AppConstants.ChatActionListener.match_history)
                .build()
                .startCall(this);
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void hideLoading() {
        binding.loading.setVisibility(View.GONE);
    }

    /**
     * The user must be present, because the report needs its manage app id.
     */
    @Override
    public void onReport(MatchHistory history) {
        if (history.getUser() == null) return;
        showReportDialog(history.getUid(),history.getUser().getManageAppId());
    }

    @Override
    public void showReportedToast() {
        ToastUtils.show(R.string.report_reported);
    }

    @Override
    public void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);

    }

    @Override
    public void showEmpty() {
        ImageViewUtils.setVisibleOrGone(binding.llEmpty,true);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The presenter stays null until the callback runs, and the methods that check it ignore taps
     * until then.
     */
    public void onDataLoaded(MatchPresenter matchPresenter){
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                presenter = new HistoryPresenter(RvcMatchHistoryActivity.this, user);
            }
        });
    }

}
