/*
 * Shows the messages of one notification conversation, acting as the view that a
 * ConversationPresenter feeds. onCreate needs intent extras; it builds the presenter, hands it the
 * parcelled conversation, and wires the list, adapter, scroll listener and buttons. The presenter
 * answers through showMessages with whole batches (a database load or an older page) and through
 * appendMessage with single live messages. It is asked for more whenever the list settles at its
 * end. Row taps come back through the adapter's listener as deep links or chat openings, and the
 * presenter's lifecycle calls follow the activity's.
 */
package com.renmeto.videochat.app.mvp.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.util.Navigator;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.databinding.ActivityNotificationCenterBinding;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;
import com.gyf.immersionbar.ImmersionBar;

import conversation.ConversationPresenter;
import conversation.ConversationView;

import org.greenrobot.eventbus.EventBus;

import event.EmptyState;

import java.util.List;

public class NotificationCenterActivity extends BaseTwoPInviteActivity implements ConversationView {

    private ConversationPresenter presenter;
    private NotificationMessageAdapter messageAdapter;
    private ActivityNotificationCenterBinding binding;

    /**
     * True until the first non-empty database load schedules the jump to the bottom; it is then
     * cleared, so later loads keep the reader's place.
     */
    private boolean autoScrollPending = true;

    // Loads more messages once the list has settled on its last item
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int itemCount = recyclerView.getAdapter().getItemCount();
            // Counts a partly visible last row too, so the end is reached as soon as the final row
            // shows at all.
            int lastCompleteVisiblePosition = manager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            // The childCount check matters on an empty list: there findLastVisibleItemPosition
            // gives -1 and itemCount - 1 is also -1, so the position test alone would ask for
            // more.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompleteVisiblePosition == itemCount - 1 && childCount > 0) {
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        }
    };

    private CombinedConversationWrapper conversationWrapper;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default close transition,
        // including for the early finish in onCreate.
        overridePendingTransition(R.anim.exit_stop_original_place, R.anim.exit_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        binding = ActivityNotificationCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .titleBar(binding.llContainer)
                .statusBarColor(R.color.color_0f1011)
                .init();
        Intent intent = getIntent();
        // Without extras there is nothing to show, so the screen closes before any presenter or
        // list exists; later callbacks check for null because of this path.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        // The presenter is created and started before it gets the conversation, and
        // setConversation is skipped when the extra is missing.
        presenter = new ConversationPresenter(this, this);
        presenter.onCreate();

        conversationWrapper = intent.getExtras().getParcelable("conversationWrapper");

        if (conversationWrapper != null) {
            presenter.setConversation(conversationWrapper);
        }
        binding.recycleNotificationCenter.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleNotificationCenter.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messageAdapter = new NotificationMessageAdapter();
        binding.recycleNotificationCenter.setAdapter(messageAdapter);
        binding.recycleNotificationCenter.addOnScrollListener(scrollListener);
        messageAdapter.setActionListener(actionListener);
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.tvContact.setOnClickListener(this::onContactClicked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Posted on every destroy, including after the early finish in onCreate.
        EventBus.getDefault().post(new EmptyState());
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.presenter.onStart();
    }

    @Override
    protected void onStop() {
        this.presenter.onStop();
        super.onStop();
    }

    private void onBackClicked(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onContactClicked(View view) {
        Tracker.onClick(view);
        openHelpCenter();
    }

    private void openHelpCenter() {
        // presenter is nulled in onDestroy, so a late click does nothing.
        if (presenter == null) {
            return;
        }
        presenter.openHelpCenter();
    }

    @Override
    public void appendMessage(OldConversationMessage messageInfo) {
        if (messageAdapter == null) return;
        messageAdapter.addMessage(messageInfo);
    }

    @Override
    public void showMessages(List<OldConversationMessage> messageInfos, boolean isGetFromDB) {
        if (messageAdapter == null) return;
        // Only an empty database load shows the no-content view; the list becomes invisible rather
        // than gone.
        if (isGetFromDB && (messageInfos == null || messageInfos.size() == 0)) {
            binding.recycleNotificationCenter.setVisibility(View.INVISIBLE);
            binding.llNotificationCenterNoContent.setVisibility(View.VISIBLE);
        } else {
            binding.llNotificationCenterNoContent.setVisibility(View.GONE);
            messageAdapter.setMessages(messageInfos, isGetFromDB);
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recycleNotificationCenter.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            binding.recycleNotificationCenter.setVisibility(View.VISIBLE);
            if (!isGetFromDB) {
                // The batch went in above the rows shown, so adding the first visible position to
                // the batch size aims at the batch's last row, just above what was on top: 20
                // older messages with row 0 on top scroll to 19.
                binding.recycleNotificationCenter.scrollToPosition(messageInfos.size() - 1 + firstVisibleItemPosition);
            } else if (autoScrollPending) {
                // The task reads the adapter's count when it runs, 300 ms later, so messages
                // appended in between are included.
                binding.recycleNotificationCenter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.recycleNotificationCenter.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }, 300);
                autoScrollPending = false;
            }
        }
    }

    private NotificationMessageAdapter.MessageActionListener actionListener = new NotificationMessageAdapter.MessageActionListener() {
        @Override
        public void onRewardClaimed(long reward_id) {
        }

        @Override
        public void onUserClicked(long userId) {
            ConversationManager.getInstance().loadConversationByUid(userId, new FetchCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper combinedConversationWrapper) {
                    // The callback may arrive after the screen has closed, and this guard keeps a
                    // chat from opening over it.
                    if (isFinishing() || isDestroyed()) return;
                    Navigator.openChat(NotificationCenterActivity.this, combinedConversationWrapper);
                }

                @Override
                public void onError(String error) {

                }
            });
        }

        @Override
        public void onJumpUrl(String url) {
            // Jump links from thumbnail, image and redirect rows all end here.
            handleDeepLink(url);
        }
    };

    @Override
    public void showLoading() {
        if (binding.pbLoading != null) {
            binding.pbLoading.setVisibility(View.GONE);
        }
    }
}
