/*
 * Shows the main screen's vertical list of chat conversations. Two presenters feed it through the
 * ConversationView callbacks, and it pushes the result into a swipe adapter wrapped by
 * SmartRecyclerAdapter. showConversationList stores the list, puts the team row at the top and
 * inserts the ad and notice entries before the adapter sees it. showConversations and the EventBus
 * unread event redraw that stored list, touching only the notice row's count. Scrolling idle onto
 * the last item requests more and shows the loading view until the next refresh. Presenters are
 * made in onCreate or onCreateView, driven by start, stop, appear and disappear calls, and
 * destroyed with the view.
 */
package com.renmeto.videochat.app.mvp.chat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdsManager;
import app.config3.AdConfig;
import banner.BannerController;
import app.callback.FetchCallback;
import app.chat.ChatListPresenter;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.helper.online.AdapterOnLineHelper;
import com.renmeto.videochat.app.mvp.chat.adapter.ConversationSwipeAdapter;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.widget.recycleview.SmartRecyclerAdapter;
import com.renmeto.videochat.databinding.FragMainChatConversationBinding;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.RelationUser;
import app.config.SessionManager;
import app.conversation.ConversationActions;
import app.conversation.ConversationListPresenter;
import app.conversation.ConversationView;
import event.IntHolder;
import app.chat3.ConversationMerger;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ClickDebouncer;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 主页Chat竖向列表
 */
public class ChatConversationFragment extends MainActivity.AbstractMainFragment
    implements ConversationView, ConversationActions {

  private static final Logger LOGGER = LoggerFactory.getLogger(ChatConversationFragment.class);

  /**
   * List last passed to showConversationList and changed in place by the two insert helpers; while
   * it is null refreshList draws nothing and the loading view stays up.
   */
  private List<CombinedConversationWrapper> conversations;
  private OldUser user;
  //数据加载器
  private ConversationListPresenter conversationPresenter;

  //滑动列表适配器
  private ConversationSwipeAdapter swipeAdapter;
  private SmartRecyclerAdapter recyclerAdapter;

  private AdapterOnLineHelper onlineHelper;

  private ChatListPresenter presenter;
  /**
   * Size of the list given to showConversations, so it counts neither the extra ad and notice rows
   * nor the stored list; getConversationCount returns it.
   */
  private int conversationCount;

  private BannerController chatListHelper;
  /**
   * Last rect given to showGreetingGuide, replayed once by onResume and then cleared.
   */
  private Rect pendingGreetingRect;

  /**
   * -1 means no count has arrived yet; insertSpecialConversations copies only positive values,
   * while applyUnreadCount copies any value as it is.
   */
  private int unreadCount = -1;
  /**
   * Notice row built by the latest insertSpecialConversations; keeping it lets a new unread count
   * update that row without rebuilding the list.
   */
  private CombinedConversationWrapper noticeWrapper = null;

  private FragMainChatConversationBinding binding;
  private View rootView;

  /**
   * 官方消息和引导消息，置顶
   */
  private void addAdministratorIfMissing(List<CombinedConversationWrapper> list) {
    // The sorted list may hold the team row lower down: it is moved to the top. A null list is left
    // alone, and the list is changed in place.
    for (int i = 0; list != null && i < list.size(); i++) {
      // Example: team row at index 3 is removed and put back at 0, rows 0 to 2 shift down by one,
      // and the return stops a placeholder from being added too.
      if (list.get(i).isHollaTeam()) {
        list.add(0, list.remove(i));
        return;
      }
    }
    // No team row was found, so a placeholder with uid 1 and a fixed mbxUid is placed at index 0.
    if (list != null) {
      Conversation conversation = new Conversation();
      RelationUser user = new RelationUser();
      user.setUid(1L);// 官方消息uid
      user.setMbxUid("administrator");// 官方消息接收固定mbxUid
      conversation.setConversationUser(user);
      list.add(0, new CombinedConversationWrapper(new ConversationWrapper(conversation)));
    }
  }

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      // The cast holds because setupRecyclerView installs a LinearLayoutManager.
      LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
      int totalCount = recyclerView.getAdapter().getItemCount();
      int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
      //当前RecyclerView显示出来的item数量
      int visibleItemCount = recyclerView.getChildCount();

      // A visible loading view means a load-more is already pending; refreshList or showEmpty
      // hides it again, which re-enables this listener.
      if (binding.loadingView.getVisibility() == View.VISIBLE) {
        // already load more data
        return;
      }

      //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
      if (newState == RecyclerView.SCROLL_STATE_IDLE &&
          lastVisibleItemPosition == totalCount - 1 &&
          visibleItemCount > 0) {
        // Example: 20 rows, last visible position 19, state idle, so more are requested. The child
        // count check matters on an empty list, where both the last visible position and
        // totalCount - 1 would be -1.
        conversationPresenter.loadMoreConversations(true);
        binding.loadingView.setVisibility(View.VISIBLE);
      }
    }
  };

  private ConversationSwipeAdapter.AdapterListener swipeListener =
      new ConversationSwipeAdapter.AdapterListener() {

        @Override
        public void onGreetingClicked() {
          if (ClickDebouncer.isDoubleClick()) {
            return;
          }
          Navigator.openPersonGreeting(requireActivity());
        }

        @Override
        public void onAdsClicked() {
          // The progress dialog is dismissed only if the fragment is still attached when the risk
          // check answers; the ad opens only when that answer is true.
          showProgressDialog();
          AdsManager.INSTANCE.sendRiskCheck("3", true, isOpen -> {
            if (isAdded() && !isDetached()) {
              dismissLoading();
              if (isOpen) {
                AdsManager.INSTANCE.showBusinessAd(getChildFragmentManager(),
                    AdConfig.NameType.NOTICE,
                    "notice");
              }
            }
            return null;
          });
          // The click is logged at once, whatever the risk check later returns.
          StatisticUtils.create("ad_progress_pop_click")
              .putParam("source", "notice")
              .putParam("type", "ad_notice")
              .putParam("ad_type", "reward")
              .submit();
        }

        @Override
        public void onConversationClicked(CombinedConversationWrapper wrapper) {
          if (ClickDebouncer.isDoubleClick()) {
            return;
          }
          // The tapped row is merged with the current user, with the outcome only logged, and then
          // handed to the presenter.
          ConversationMerger.merge(user, wrapper, new FetchCallback.LoggingFetchCallback<>());
          conversationPresenter.onConversationUpdated(wrapper);
        }

        @Override
        public void onVisibleRectChanged(Rect rect) {
          showGreetingGuide(rect);
        }

        @Override
        public void onIntimacyClicked(long uid) {
          Navigator.openWebViewWithUid(getActivity(), uid, "convo_list");
        }
      };

  private void setupRecyclerView() {
    RecyclerView recyclerView = binding.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    swipeAdapter = new ConversationSwipeAdapter(this);
    recyclerAdapter = new SmartRecyclerAdapter(swipeAdapter);
    recyclerView.setAdapter(recyclerAdapter);
    // With no item animator, adapter updates apply without change animations.
    recyclerView.setItemAnimator(null);
    recyclerView.addOnScrollListener(scrollListener);
    swipeAdapter.setListener(swipeListener);

    // The helper follows the fragment's lifecycle; showConversationList asks it to refresh the
    // visible rows after layout.
    onlineHelper = new AdapterOnLineHelper(getLifecycle(), recyclerView);
  }

  private void initChatListHelper() {
    // Created at most once per view; onDestroyView releases and nulls it, so a new view gets a
    // fresh controller.
    if (chatListHelper == null && isAdded() && !isDetached()) {
      chatListHelper = new BannerController();
      chatListHelper.bindWithDefaults("chat_list", binding.bannerContainer, requireActivity());
    }
  }

  @Override
  public void showConversations(List<CombinedConversationWrapper> conversations, OldUser user, int unreadCount,
                                boolean isLoadFinished) {
    // The list argument is used only for its size; the rows drawn stay the ones stored by
    // showConversationList.
    this.unreadCount = unreadCount;
    this.conversationCount = conversations.size();
    refreshList(false);
  }

  private void applyUnreadCount() {
    if (noticeWrapper != null) {
      noticeWrapper.setUnreadCount(unreadCount);
    }
  }

  private void refreshList(boolean isTopItemsChanged) {
    if (conversations == null) {
      return;
    }
    boolean isEmpty = conversations.isEmpty();
    binding.loadingView.setVisibility(View.GONE);
    binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    // swipeAdapter is null until onCreateView has run setupRecyclerView.
    if (swipeAdapter != null && conversations != null) {
      // Only a freshly stored list gets the extra rows. Running the insert again on the same list
      // would add a second ad and notice pair, so other refreshes just update the count.
      if (isTopItemsChanged) {
        // 添加广告入口和通知入口
        insertSpecialConversations(conversations);
      } else {
        applyUnreadCount();
      }
      swipeAdapter.setConversations(conversations, user);
    }
  }

  private void insertSpecialConversations(List<CombinedConversationWrapper> conversations) {
    if (conversations == null) {
      return;
    }

    List<CombinedConversationWrapper> extraItems = new ArrayList<>();
    // 添加广告入口
    boolean isPushNoviceReady = AdsManager.INSTANCE.getAdsPaused()
        && AdsManager.INSTANCE.isPushNoviceReady();
    // The ad entry, uid -2, is added only when ads are paused and the novice push is ready.
    if (isPushNoviceReady) {
      Conversation conversation = new Conversation();
      RelationUser user = new RelationUser();
      user.setUid(-2L);
      conversation.setConversationUser(user);
      CombinedConversationWrapper adsItem = new CombinedConversationWrapper(
          new ConversationWrapper(conversation));
      extraItems.add(adsItem);
      // The ad entry is logged as shown only while the presenter exists and the page is visible to
      // the user.
      if (conversationPresenter != null && isUserVisible()) {
        StatisticUtils.create("ad_enter_source_show").putParam("source", "chat").submit();
      }
    }
    // 添加通知入口
    Conversation conversation = new Conversation();
    RelationUser user = new RelationUser();
    // The notice entry gets uid -1, unlike the ad entry's -2 and the team placeholder's 1.
    user.setUid(-1L);
    conversation.setConversationUser(user);
    noticeWrapper = new CombinedConversationWrapper(new ConversationWrapper(conversation));
    // A count of -1 or 0 leaves the new row's default count unchanged.
    if (unreadCount > 0) {
      noticeWrapper.setUnreadCount(unreadCount);
    }
    extraItems.add(noticeWrapper);
    // 按规则插入到指定位置
    if (conversations.isEmpty()) {
      conversations.addAll(extraItems);
    } else if (conversations.get(0).isAppTeam()) {
      // Examples: [team, A, B] becomes [team, ad, notice, A, B]; [team] becomes [team, notice];
      // [A, B] becomes [notice, A, B]; an empty list becomes [notice] or [ad, notice].
      if (conversations.size() > 1) {
        conversations.addAll(1, extraItems);
      } else {
        conversations.addAll(extraItems);
      }
    } else {
      conversations.addAll(0, extraItems);
    }
  }

  private void showGreetingGuide(Rect rect) {
    // The rect is saved before the activity checks so that onResume can replay it.
    pendingGreetingRect = rect;
    if (getActivity() != null && getActivity() instanceof MainActivity) {
      // The key is the stored uid followed by a fixed suffix, and a missing key reads as true, so
      // the guide shows on first use.
      boolean firstStart = PrefsManager.getInstance().getBoolean(
          SessionManager.getInstance().getStoredUid() + "CHAT_GREETING_GUIDE",
          true //默认第一次安装就显示
      );
      if (firstStart) {
        ((MainActivity) getActivity()).showGreetingGuide(rect);
      } else {
        ((MainActivity) getActivity()).refreshChatGuide();
      }
    }
  }

  @Override
  public void showGuestLoginIfNeeded() {
    // Besides the base behaviour, both presenters get onAppear and a page-show event is logged;
    // onMainTabHidden is the matching call for onDisappear.
    super.showGuestLoginIfNeeded();
    if (conversationPresenter != null) {
      conversationPresenter.onAppear();
    }
    if (presenter != null) {
      presenter.onAppear();
    }
    AnalyticsEventLogger.getInstance().trackEvent("CHAT_PAGE_SHOW");
  }

  @Override
  public void showConversationList(List<CombinedConversationWrapper> conversations, OldUser user, boolean isLoadFinished) {
    LOGGER.debug("normal getConversationListFinish result :{}", conversations.size());

    // The caller's list is changed in place and kept, so later refreshes draw that same object.
    addAdministratorIfMissing(conversations);
    this.conversations = conversations;
    this.user = user;
    refreshList(true);

    // post waits until the list has been laid out, so the helper sees the new visible rows.
    if (!isLoadFinished && onlineHelper != null) {
      // 等待列表绘制之后，最好使用 post
      binding.recyclerView.post(new Runnable() {
        @Override
        public void run() {
          if (onlineHelper != null) {
            onlineHelper.refreshVisibleStatus();
          }
        }
      });
    }
  }

  @Override
  public void showConversationUpdate(CombinedConversationWrapper conversation) {
    // The team row opens the notification center; any other row logs the same three parameters to
    // two analytics trackers and then opens the chat.
    if (conversation.isHollaTeam()) {
      // 官方消息进入通知页面
      Navigator.openNotificationCenter(getActivity(), conversation);
    } else {
      // normal conversation: 会话消息
      RelationUserWrapper user = conversation.getRelationUser();
      AnalyticsTracker.getInstance()
          .logEventWithThreeParams("CHAT_MSG_CLICK",
              "talent_id", String.valueOf(user.getUid()),
              "convo_id", conversation.getConversationWrapper().getConversation().getConvId(),
              "with_dwh_app_id", String.valueOf(user.getManageAppId())
          );
      AnalyticsEventLogger.getInstance()
          .trackEventWithThreeParams("CHAT_MSG_CLICK",
              "talent_id", String.valueOf(user.getUid()),
              "convo_id", conversation.getConversationWrapper().getConversation().getConvId(),
              "with_dwh_app_id", String.valueOf(user.getManageAppId())
          );
      Navigator.openChatFrom(getActivity(), conversation, "convo_list");
    }
  }

  @Override
  public void onMainTabHidden() {
    super.onMainTabHidden();
    conversationPresenter.onDisappear();
    presenter.onDisappear();
  }

  @Override
  public void hideLoading() {

  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenters are made here and again in onCreateView if null, because onDestroyView nulls
    // them while the fragment can get a new view without a new onCreate.
    conversationPresenter = new ConversationListPresenter(getActivity(), this);
    presenter = new ChatListPresenter(requireActivity(), this);
    conversationPresenter.onCreate();
    presenter.onCreate();

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    if (conversationPresenter == null) {
      conversationPresenter = new ConversationListPresenter(getActivity(), this);
      conversationPresenter.onCreate();
    }
    if (presenter == null) {
      presenter = new ChatListPresenter(requireActivity(), this);
      presenter.onCreate();
    }
    binding = FragMainChatConversationBinding.inflate(inflater, container, false);
    rootView = binding.getRoot();
    setupRecyclerView();
    // The loading view stays up until the first refreshList or showEmpty.
    binding.loadingView.setVisibility(View.VISIBLE);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // onDestroyView already releases and nulls the controller, so this runs only if one is still
    // held.
    if (chatListHelper != null) {
      chatListHelper.release();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Presenters live with the view, not the fragment; onCreateView rebuilds them.
    conversationPresenter.onDestroy();
    conversationPresenter = null;
    presenter.onDestroy();
    presenter = null;
    if (chatListHelper != null) {
      chatListHelper.release();
      chatListHelper = null;
    }
  }

  public int getConversationCount() {
    return conversationCount;
  }


  @Override
  public void showEmpty() {
    binding.loadingView.setVisibility(View.GONE);
  }

  public boolean isPageVisible() {
    // Always returns false.
    return false;
  }

  /**
   * Runs on the main thread and is only delivered between onStart and onStop, while the fragment
   * is registered.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGreetingUnReadCountEvent(IntHolder event) {
    unreadCount = event.getValue();
    refreshList(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Inherited flag, set true in onSaveInstanceState and cleared again here.
    isStateSaved = false;
    if (conversationPresenter != null) {
      conversationPresenter.refreshConversations();
    }
    if (pendingGreetingRect != null) {
      showGreetingGuide(pendingGreetingRect);
      pendingGreetingRect = null;
    }
    if (presenter != null) {
      presenter.refreshConversations();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    isStateSaved = true;
    super.onSaveInstanceState(outState);
  }


  @Override
  public void onStart() {
    super.onStart();
    conversationPresenter.onStart();
    presenter.onStart();
    // EventBus rejects a second registration of the same subscriber, so registration is checked
    // first.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    conversationPresenter.onStop();
    presenter.onStop();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A recreated view with retained data is redrawn without inserting the extra rows again, since
    // the stored list already holds them.
    if (conversations != null && user != null) {
      refreshList(false);
    }
    initChatListHelper();
  }
}
