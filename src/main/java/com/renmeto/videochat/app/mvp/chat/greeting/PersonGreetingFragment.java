/*
 * Lists greeting conversations through a ChatListPresenter, which calls back into the
 * ConversationActions methods here to fill, page and open the list. The presenter is created in
 * onCreate, driven by the start, resume and stop callbacks, and torn down with the view. The
 * loading view doubles as a paging lock: it is shown when a page is requested and hidden when
 * results or hideLoading arrive, and no page is requested while it is visible. A dismissible
 * banner at the top remembers per user, in preferences, that it was closed.
 */
package com.renmeto.videochat.app.mvp.chat.greeting;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.helper.online.AdapterOnLineHelper;
import com.renmeto.videochat.app.mvp.chat.adapter.ConversationSwipeAdapter;
import com.renmeto.videochat.app.mvp.chat.view.WrapContentLinearLayoutManager;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.databinding.FragPersonGreetingBinding;

import app.conversation.ConversationActions;

import event.IntHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.chat.ChatListPresenter;

import app.config.SessionManager;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ClickDebouncer;
import app.util.Navigator;
import app.util.PrefsManager;

public class PersonGreetingFragment extends BaseFragment implements ConversationActions {
    private static final Logger logger = LoggerFactory.getLogger(PersonGreetingFragment.class);
    /**
     * Makes the first online-status refresh wait 500 ms; later refreshes run at once and this flag
     * stays false.
     */
    private boolean firstLoad = true;
    private FragPersonGreetingBinding binding;
    private ChatListPresenter presenter;
    private ConversationSwipeAdapter adapter;
    private List<CombinedConversationWrapper> conversationList;
    private OldUser currentUser;
    private AdapterOnLineHelper onLineHelper;

    /**
     * Only conversation and intimacy taps act here; greeting, ad and visible-rect callbacks are
     * left empty.
     */
    private ConversationSwipeAdapter.AdapterListener swipeListener = new ConversationSwipeAdapter.AdapterListener() {
        @Override
        public void onConversationClicked(CombinedConversationWrapper wrapper) {
            if (ClickDebouncer.isDoubleClick()) {
                return;
            }
            // Debounced so a double tap does not select the same conversation twice.
            presenter.onConversationSelected(wrapper);
        }

        @Override
        public void onGreetingClicked() {

        }

        @Override
        public void onAdsClicked() {

        }

        @Override
        public void onIntimacyClicked(long tid) {
            Navigator.openWebViewWithUid(getActivity(), tid, "convo_list");
        }

        @Override
        public void onVisibleRectChanged(Rect rect) {

        }
    };


    private void setupRecyclerView() {

        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        adapter = new ConversationSwipeAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, adapter updates redraw rows without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addOnScrollListener(scrollListener);
        adapter.setListener(swipeListener);

        // The helper gets the lifecycle and the list so it can refresh the online state of visible
        // rows; showConversations triggers it after each load.
        onLineHelper = new AdapterOnLineHelper(getLifecycle(), binding.recyclerView);
    }

    private void setupViews() {
        // The stored flag becomes true once the user closes the banner, so true means hidden; the
        // uid in the key gives each account its own flag.
        boolean isDescriptionHidden = PrefsManager.getInstance().getBoolean("GREETING_DES_SHOW" + SessionManager.getInstance().getStoredUid());
        binding.llDescription.setVisibility(isDescriptionHidden ? View.GONE : View.VISIBLE);
        if (!isDescriptionHidden) {
            // A marquee only scrolls when the TextView is single-line and selected, hence the
            // selection and focus calls.
            binding.tvDescription.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            binding.tvDescription.setSingleLine(true);
            binding.tvDescription.setSelected(true);
            binding.tvDescription.setFocusable(true);
            binding.tvDescription.setFocusableInTouchMode(true);
        }
        binding.ivDescClose.setOnClickListener(this::onDescCloseClicked);

        setupRecyclerView();

        // Shown until the first result arrives, which also keeps the paging listener from firing
        // before then.
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    private void onDescCloseClicked(View view) {
        Tracker.onClick(view);
        binding.llDescription.setVisibility(View.GONE);
        // Persisting true keeps the banner hidden on later visits by the same user.
        PrefsManager.getInstance().putBoolean("GREETING_DES_SHOW" + SessionManager.getInstance().getStoredUid(), true);
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int count = recyclerView.getAdapter().getItemCount();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            // A load is already pending, so no further page is requested.
            if (binding.loadingView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Asks for the next page only once scrolling stops with the last row visible: with 20
            // items, position 19 must be the last visible one. childCount > 0 keeps an empty list
            // from paging, and the debounce stops rapid repeats.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE) && lastVisibleItemPosition == (count - 1) && childCount > 0 && !ClickDebouncer.isDoubleClick()) {
                presenter.loadMoreConversations(true);
                binding.loadingView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
    }

    private void showConversations(List<CombinedConversationWrapper> conversations, OldUser currentUser) {
        boolean showEmptyView = true;
        // A null list counts as empty, the same as a list of size zero.
        if (conversations != null && conversations.size() != 0) {
            showEmptyView = false;
        }
        binding.loadingView.setVisibility(View.GONE);

        binding.emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        // The adapter exists only after setupRecyclerView has run in onViewCreated.
        if (adapter == null) return;
        adapter.setConversations(conversations, currentUser);
    }

    @Override
    public void showConversations(List<CombinedConversationWrapper> conversations, OldUser currentUser, int unreadCount,
                                  boolean canLoadMore) {
        logger.debug("normal getConversationListFinish result :{}", conversations.size());
        // The unread count is broadcast on the EventBus for other screens to pick up.
        EventBus.getDefault().post(new IntHolder(unreadCount));
        this.conversationList = conversations;
        this.currentUser = currentUser;
        showConversations(conversations, currentUser);
        if (null != onLineHelper) {
            // Posted to the list so the refresh runs after the new rows are laid out; the first
            // load waits 500 ms, later ones run on the next pass.
            binding.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLineHelper.refreshVisibleStatus();
                    firstLoad = false;
                }
            }, firstLoad ? 500 : 0);

        }

    }

    @Override
    public void showConversationUpdate(CombinedConversationWrapper combinedWrapper) {
        // Team conversations open the notification center instead of a chat.
        if (combinedWrapper.isHollaTeam()) {
            Navigator.openNotificationCenter(getActivity(), combinedWrapper);
            return;
        }
        RelationUserWrapper conversationUser = combinedWrapper.getRelationUser();
        // The same click event is sent to both analytics sinks before the chat opens.
        AnalyticsTracker.getInstance().logEventWithThreeParams("CHAT_MSG_CLICK", "talent_id", String.valueOf(conversationUser.getUid()),
                "convo_id", combinedWrapper.getConversationWrapper().getConversation().getConvId(),
                "with_dwh_app_id", String.valueOf(conversationUser.getManageAppId()));
        AnalyticsEventLogger.getInstance().trackEventWithThreeParams("CHAT_MSG_CLICK", "talent_id", String.valueOf(conversationUser.getUid()),
                "convo_id", combinedWrapper.getConversationWrapper().getConversation().getConvId(),
                "with_dwh_app_id", String.valueOf(conversationUser.getManageAppId()));
        Navigator.openChatFrom(getActivity(), combinedWrapper, "greeting_msg_page");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChatListPresenter(requireActivity(), this);
        presenter.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragPersonGreetingBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view and nulled, which is why onResume checks it
        // before use.
        presenter.onDisappear();
        presenter.onDestroy();
        presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onAppear();
        }
        // isStateSaved is set between onSaveInstanceState and the next resume, marking when the
        // saved state is current.
        isStateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
