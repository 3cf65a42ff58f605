/*
 * Runs a one-to-one chat screen. It acts as the ConversationView that a ConversationPresenter
 * drives, and it turns presenter callbacks into list updates, dialogs, store launches and
 * animations. onCreateView reads the conversation or match JSON from the arguments, builds the
 * presenter and helpers, then sets up the headers and the message list; onViewCreated wires the
 * input, the listeners and the unlock ViewModel; onDestroyView tears them down. setActivity must
 * run before onCreateView, because the host activity is used for inflation, the presenter and
 * lifecycle registration. conversationWrapper, matchUser, targetUid and mediaUrlCache are shared
 * across most methods and with the message adapter.
 */
package com.renmeto.videochat.app.mvp.chatmessage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AbstractUser;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.Media;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.backpack.ChatBubbleTicket;
import com.renmeto.videochat.app.data.backpack.FrameTicket;
import com.renmeto.videochat.app.data.parameter.MediaMessageParameter;
import com.renmeto.videochat.app.data.parameter.TeamRichTextMessageParameter;
import com.renmeto.videochat.app.data.response.ImSendPicFeeBean;
import com.renmeto.videochat.app.data.response.UserPictureCurt;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.data.userprofile.GetUserBean;
import com.renmeto.videochat.app.helper.online.OnlineStatusManager;
import com.renmeto.videochat.app.helper.online.OnlineStatusService;
import com.renmeto.videochat.app.mvp.chat.ChatRenmetoMessageActivity;
import com.renmeto.videochat.app.mvp.chatmessage.dialog.ChatMoreSelectDialog;
import com.renmeto.videochat.app.mvp.chatmessage.dialog.ChatPaidPicVideoDialog;
import com.renmeto.videochat.app.mvp.chatmessage.dialog.ConvUnLockDialog;
import com.renmeto.videochat.app.mvp.chatmessage.dialog.ConvUnLockViewModel;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.mvp.intimacy.IntimacyLevelIcons;
import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.app.mvp.videocall.VideoCallInReviewLauncher;
import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.view.SimpleAnimatorListener;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.app.widget.dialog.ReportImageDialog;
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog;
import com.renmeto.videochat.app.widget.recycleview.SmartRecyclerAdapter;
import com.renmeto.videochat.databinding.FragChatMessageBinding;
import com.renmeto.videochat.databinding.LayoutChatUnlockGiftBinding;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;

import backpack.BackpackManager;
import app.block.BlockCase;
import payment.googleplay.ResultCallback;
import chatlifecycle.ChatLifecycleListener;
import app.chat3.ChatMessageManager;
import app.match.dialog.VipFreeMessageHelper;
import app.match.dialog.UnlockPrefs;
import app.match.dialog.UnmatchDialogHelper;
import app.conversation2.ConversationPresenter;
import app.conversation2.ConversationView;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.util.DimenUtils;
import display.WindowUtils;
import app.analytics.EventTracker;
import app.analytics.ViewExtsKt;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ClickDebouncer;
import app.util.DeviceUtils;
import app.util.FilePathUtil;
import app.util.GradientHelper;
import app.util.GsonUtils;
import helpers.ImageUtils;
import app.util.KeyboardAwarePopup;
import app.util.Navigator;
import app.util.NotificationUtil;
import app.util.PermissionUtils;
import app.util.PopupSizeListener;
import app.util.PrefsManager;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import app.util.StatusBarUtils;
import app.util.StoreLauncher;
import app.util.TaskScheduler;
import app.util.TimeUtils;
import util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import app.config.AppConfigHelper;
import app.config.AppInfoManager;
import app.config.RemoteConfigManager2;
import app.config.SessionManager;
import app.match.InAppNotificationManager;
import permission.PermissionRequester;
import permissionscope.DeniedPermissions;
import prime.PrimeManager;
import app.selveren.PcHelper;
import app.ads.FirstRechargeManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Resource;
import app.service.SecretMediaService;
import app.service.UserService;
import graphics.transform.UserSession;
import app.store.StoreTip;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements ConversationView, so ConversationPresenter calls back into this fragment. Most state
 * lives in fields that onCreateView fills from the arguments, and onDestroyView clears part of it
 * again.
 */
public class ChatMessageFragment extends BaseFragment implements ConversationView {
   private static final Logger logger = LoggerFactory.getLogger(ChatMessageFragment.class);
   /**
    * Host activity, given through setActivity. It is used for inflation, for presenter
    * construction, for closing the screen and for registering the lifecycle listener, so it must
    * be set before onCreateView runs.
    */
   private ChatRenmetoMessageActivity activity;
   /**
    * View binding inflated in onCreateView. Every view access in the fragment goes through it, so
    * methods that touch it must not run before the view exists.
    */
   private FragChatMessageBinding binding;
   /**
    * Created in onCreateView and set to null in onDestroyView. Callbacks that can arrive late,
    * such as asynchronous user loads and dialog results, check it for null before use.
    */
   private ConversationPresenter presenter;
   /**
    * Created lazily by ensureAdapter. Both bindHeader and setupRecycler call that method, so
    * whichever runs first creates the adapter and hands it the shared mediaUrlCache.
    */
   private ChatMessageAdapter messageAdapter;
   /**
    * Inflated by setupHeaders into topViewLayout, not into the message list. It holds the profile
    * section (country, description, photo strip).
    */
   private View headerView;
   private ChatTpPhotoAdapter tpPhotoAdapter;
   private LinearLayout tpInfoLayout;
   private TextView tpCountryText;
   private RecyclerView tpPhotoList;
   private TextView tpDescText;
   /**
    * A second inflation of the same header layout, added as the recycler header. The friend-tip
    * and add-friend texts are taken from this copy, not from headerView.
    */
   private View matchHeaderView;
   private TextView friendTipView;
   private TextView addFriendText;
   private QuickMsgAdapter quickMsgAdapter;
   /**
    * Set to true by scrollToBottom and reset to false in onCreateView. While true, showEmptyState
    * does not build the quick-reply row again.
    */
   private boolean quickMsgDismissed;
   /**
    * Set to null in onDestroyView; the keyboard listener and sendTextMessage depend on it.
    */
   private VipFreeMessageHelper bottomBarController;
   private ChatMoreSelectDialog moreSelectDialog;
   private boolean isOfficial = false;
   /**
    * Mirrors the input's focus state through onInputFocusChanged. The keyboard listener reads it
    * to decide whether keyboardDismissed may become true.
    */
   private boolean inputFocused;
   /**
    * Becomes true only when the keyboard listener reports a negative height while the input is
    * unfocused. A later zero height then returns early and leaves the layout untouched.
    */
   private boolean keyboardDismissed;
   private boolean hideVideoCall;
   /**
    * Set in onSaveInstanceState and cleared in onResume, so it is true while the fragment sits
    * between those two calls.
    */
   private boolean stateSaved;
   private View rootView;
   private CombinedConversationWrapper conversationWrapper;
   private OldMatchUser matchUser;
   private RelationUserWrapper relationUser;
   /**
    * Uid of the chat partner. It comes from the conversation's relation user, and a match user
    * parsed afterwards overwrites it. The unlock, media, review and report calls all key on it.
    */
   private long targetUid;
   /**
    * Holds a call-card request that arrived while the host was not resumed. resumePendingCard
    * consumes it, together with pendingUserSource, exactly once.
    */
   private User pendingUser;
   private String pendingUserSource;
   /**
    * Stays empty when no conversation JSON was passed. It is used for statistics, the unlock store
    * and the first-recharge dialog.
    */
   private String convoId = "";
   /**
    * Stays 0 until updatePeerInfo reports a positive level. sendPhotoRequest refuses to go on
    * below level 2.
    */
   private int intimacyLevel;
   /**
    * Assigned only the value "conv_card_pc". onActivityResult forwards it to the call guide when
    * it holds that value.
    */
   private String pcSource;
   /**
    * One shared circle-crop option object. bindHeader and bindConversation set its placeholder in
    * place, so every later Glide load that uses it gets the same placeholder.
    */
   private RequestOptions imageOptions = (new RequestOptions()).circleCrop();
   private ConvUnLockViewModel unlockViewModel;
   private String enterType;
   private UnmatchDialogHelper dialogHelper;
   private KeyboardAwarePopup keyboardHelper;
   private ChatLifecycleListener lifecycleListener;
   /**
    * 21 tip resources, but showEmptyState draws only from indices 0 to 12.
    */
   private int[] quickReplyTips = {R.string.convo_quick_reply_tips1,
         R.string.convo_quick_reply_tips2,
         R.string.convo_quick_reply_tips3,
         R.string.convo_quick_reply_tips4,
         R.string.convo_quick_reply_tips5,
         R.string.convo_quick_reply_tips6,
         R.string.convo_quick_reply_tips7,
         R.string.convo_quick_reply_tips8,
         R.string.convo_quick_reply_tips9,
         R.string.convo_quick_reply_tips10,
         R.string.convo_quick_reply_tips11,
         R.string.convo_quick_reply_tips12,
         R.string.convo_quick_reply_tips13,
         R.string.convo_quick_reply_tips14,
         R.string.convo_quick_reply_tips15,
         R.string.convo_quick_reply_tips16,
         R.string.convo_quick_reply_tips17,
         R.string.convo_quick_reply_tips18,
         R.string.convo_quick_reply_tips19,
         R.string.convo_quick_reply_tips20,
         R.string.convo_quick_reply_tips21};
   /**
    * Created once by showReportDialog and reused; its listener is set again on every show.
    */
   ReportUserDialog reportUserDialog;
   /**
    * Maps a media sid to its unlocked URL. The message adapter gets this same map, and
    * loadChatTags and the paid-media dialog both add to it before refreshing the list.
    */
   HashMap<String, String> mediaUrlCache = new HashMap<>();
   /**
    * Kept so onDestroyView can hand the same instance to removeListener. subscribeOnlineStatus
    * replaces it on each call.
    */
   OnlineStatusService.BatchStatusCallback onlineListener = null;
   /**
    * Handles taps and binding events from the message rows. Most handlers forward to the presenter
    * or open a dialog on the child fragment manager.
    */
   private ChatMessageAdapter.MessageActionListener messageListener = new ChatMessageAdapter.MessageActionListener() {
      // Prefers the conversation user when EventTracker accepts the wrapper, falls back to the
      // match user, and returns "" when neither is there.
      private String getOtherFirstName() {
         if (EventTracker.isConversationValid(ChatMessageFragment.this.conversationWrapper)) {
            return ChatMessageFragment.this.conversationWrapper.getConversation().getConversationUser().getFirstName();
         }
         if (ChatMessageFragment.this.matchUser != null) {
            return ChatMessageFragment.this.matchUser.getFirstName();
         }
         return "";
      }

      // Reads the tapped view's on-screen bounds and passes them to the image viewer with the
      // full-size URL.
      private void showPublicImage(View view, MediaMessageParameter parameter) {
         Rect rect = new Rect();
         view.getGlobalVisibleRect(rect);
         Navigator.openImageViewer(ChatMessageFragment.this, rect, parameter.getFullSize());
      }

      @Override
      public void onIntimacyClick() {
         // Ignored unless the wrapper, its conversation and the conversation user are all present,
         // because the web page is opened for that user's uid.
         if (ChatMessageFragment.this.conversationWrapper != null && ChatMessageFragment.this.conversationWrapper.getConversation() != null
               && ChatMessageFragment.this.conversationWrapper.getConversation().getConversationUser() != null) {
            Navigator.openWebViewWithUid(ChatMessageFragment.this.getActivity(),
                  ChatMessageFragment.this.conversationWrapper.getConversation().getConversationUser().getUid(), "intimacy_level_up");
         }
      }

      @Override
      public void onQuestionAnswer(int position, OldConversationMessage message) {
         // The presenter may already be gone after onDestroyView, so the answer is dropped in that
         // case.
         if (ChatMessageFragment.this.presenter != null) {
            ChatMessageFragment.this.presenter.submitAnswer(position, message);
         }
      }

      @Override
      public void onGiftClick(int position, String source, AppConfigInformation.Gift gift) {
         if (ChatMessageFragment.this.presenter != null) {
            ChatMessageFragment.this.presenter.askForGift(position, source, gift);
         }
      }

      @Override
      public void onImageClick(OldConversationMessage message) {
         ReportImageDialog dialog = new ReportImageDialog();
         dialog.setReasonListener(new ReportImageDialog.ReasonSelectListener() {
            @Override
            public void onReasonSelected(String reason) {
               message.setReport(true);
               ChatMessageManager.getInstance().saveMessage(message, true, new FinishCallback.DebugFinishCallback<>());
               // Goes through addMessage, which also scrolls the list to the end and hides the
               // restriction text.
               ChatMessageFragment.this.addMessage(message);
               // with_uid is added only when the conversation user is known; otherwise the event
               // carries the reason alone.
               Map map = new HashMap<>(2);
               map.put("reason", reason);
               if (ChatMessageFragment.this.conversationWrapper != null && ChatMessageFragment.this.conversationWrapper.getConversation() != null
                     && ChatMessageFragment.this.conversationWrapper.getConversation().getConversationUser() != null) {
                  map.put("with_uid", "" + ChatMessageFragment.this.conversationWrapper.getConversation().getConversationUser().getUid());
               }
               AnalyticsTracker.getInstance().logEventWithMap("PHOTO_REPORT", map);
               AnalyticsEventLogger.getInstance().logEvent("PHOTO_REPORT", map);
            }
         });
         dialog.showDialog(ChatMessageFragment.this.getChildFragmentManager());
      }

      @Override
      public void onTextMessageBound(OldConversationMessage message, boolean state) {
         if (ChatMessageFragment.this.presenter != null) {
            ChatMessageFragment.this.presenter.translateMessage(message, state);
         }
      }

      @Override
      public void onMessageClick(View view, OldConversationMessage message) {
         MediaMessageParameter parameter = message.getMediaParameter();
         if (parameter.isPublicImage()) {
            // Posted so the bounds are read on a later pass of the view's message loop rather than
            // during the click dispatch.
            view.post(() -> this.showPublicImage(view, parameter));
            return;
         }
         if (parameter.isPublicVideo()) {
            ChatMessageFragment.this.binding.mediaLayout.setVisibility(View.VISIBLE);
            ChatMessageFragment.this.binding.chatMessageLayout.setConversationMessage(message);
            return;
         }
         if (parameter.getUnlock()) {
            ChatMessageFragment.this.binding.mediaLayout.setVisibility(View.VISIBLE);
            ChatMessageFragment.this.binding.chatMessageLayout.setConversationMessage(message);
            return;
         }
         // Asynchronous lookup of the partner. Lookup errors are swallowed, so the tap then does
         // nothing.
         UserService.getInstance().getUser(ChatMessageFragment.this.targetUid, new ResultCallback<User>() {
            @Override
            public void onResult(User user) {
               // isAdded guards against the fragment being gone by the time the callback fires.
               // Only message types 4 and 3 open the dialog; other types do nothing.
               if (ChatMessageFragment.this.isAdded() && (parameter.getMessageType() == 4 || parameter.getMessageType() == 3)) {
                  String convId = ChatMessageFragment.this.conversationWrapper != null
                        && ChatMessageFragment.this.conversationWrapper.getConversation() != null
                        ? ChatMessageFragment.this.conversationWrapper.getConversation().getConvId() : "";
                  new ChatPaidPicVideoDialog()
                        .configure(parameter.getId(), parameter.getMessageType() == 4, parameter.getThumbnail(), user, getOtherFirstName(), convId,
                        new Function1<Media, Unit>() {
                     @Override
                     public Unit invoke(Media media) {
                        // A null result leaves the cache alone. Otherwise the sid-to-URL entry is
                        // stored and the whole list is rebound, so rows can pick up the unlocked
                        // URL.
                        if (media != null) {
                           ChatMessageFragment.this.mediaUrlCache.put(media.getSid(), media.getUrl());
                           if (ChatMessageFragment.this.messageAdapter != null) {
                              ChatMessageFragment.this.messageAdapter.notifyDataSetChanged();
                           }
                        }
                        return null;
                     }
                  }).showDialog(ChatMessageFragment.this.getChildFragmentManager());
               }
            }

            @Override
            public void onError(Throwable error) {
            }
         });
      }

      @Override
      public void onSendStatusClick(int reason) {
         BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
         builder.setTitle(ResourceUtils.getString(reason == 2 ? R.string.send_photo_failed
               : R.string.send_photo_network_error))
               .confirmButton(ResourceUtils.getString(R.string.string_ok), new Function0<Unit>() {
            @Override
            public Unit invoke() {
               return null;
            }
         }).setClosable(false).build();
         new BaseCommonDialog(builder).showDialog(ChatMessageFragment.this.getChildFragmentManager());
      }

      @Override
      public void onRichTextJump(TeamRichTextMessageParameter parameter, long messageId) {
         // Deep links are handled only when the host is a BaseTwoPInviteActivity; otherwise the
         // tap is ignored.
         if (ChatMessageFragment.this.getActivity() instanceof BaseTwoPInviteActivity) {
            ((BaseTwoPInviteActivity) ChatMessageFragment.this.getActivity()).handleDeepLink(parameter.getJumpUrl());
         }
      }

      @Override
      public void onCardAction(String source) {
         // Debounced, then the keyboard is hidden before the presenter starts the contact flow
         // with the card's source string.
         if (ClickDebouncer.isDoubleClick()) {
            return;
         }
         ((InputMethodManager) CCApplication.getInstance().getSystemService("input_method"))
               .hideSoftInputFromWindow(ChatMessageFragment.this.binding.chatInputBar.etChatMessageInputMessage.getWindowToken(), 0);
         ChatMessageFragment.this.presenter.contactPcGirl(source);
      }

      @Override
      public void onFooterClick() {
         // The footer row opens the partner profile through openUserProfile, which does nothing in
         // official chats.
         ChatMessageFragment.this.openUserProfile();
      }

      @Override
      public void onUpdateClick() {
         Navigator.openMarket(ChatMessageFragment.this.activity);
      }
   };
   /**
    * Reacts to keyboard height changes from KeyboardAwarePopup. A positive height lifts the input
    * bar by that many pixels and shows a full-screen touch layer; zero or a negative height resets
    * both.
    */
   private PopupSizeListener keyboardListener = new PopupSizeListener() {
      @Override
      public void onSizeChanged(int height, int orientation) {
         ChatMessageFragment.logger.debug("onKeyboardHeightChanged height:{}", Integer.valueOf(height));
         // Both objects exist only between onCreateView and onDestroyView, so events outside that
         // window are ignored.
         if (ChatMessageFragment.this.bottomBarController != null && ChatMessageFragment.this.messageAdapter != null) {
            ChatMessageFragment.this.binding.videoCallRestrictText.setVisibility(View.GONE);
            if (height > 0) {
               StatusBarUtils.setMargins(ChatMessageFragment.this.binding.chatInputBar.getRoot(), 0, 0, 0, height);
               ChatMessageFragment.this.binding.touchableLayout.setVisibility(View.VISIBLE);
               ChatMessageFragment.this.binding.touchableLayout.setFocusableInTouchMode(true);
               // The first touch on the layer removes the layer and hides the keyboard. It returns
               // false, so this listener does not consume the touch.
               ChatMessageFragment.this.binding.touchableLayout.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View view, MotionEvent event) {
                     // The layer reference is checked again because the touch can arrive after the
                     // keyboard state has changed.
                     if (ChatMessageFragment.this.binding.touchableLayout == null) {
                        return false;
                     } else {
                        ChatMessageFragment.this.binding.touchableLayout.setVisibility(View.GONE);
                        ChatMessageFragment.this.binding.touchableLayout.setFocusableInTouchMode(false);
                        ChatMessageFragment.this.binding.touchableLayout.setOnTouchListener(null);
                        ((InputMethodManager) ChatMessageFragment.this.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(ChatMessageFragment.this.binding.chatInputBar.etChatMessageInputMessage.getWindowToken(), 0);
                        return false;
                     }
                  }
               });
            } else if (height == 0) {
               // A zero height that follows a negative-height report while unfocused is skipped
               // without touching the layout. The return also skips the flag update below, so the
               // flag stays true.
               if (ChatMessageFragment.this.keyboardDismissed) {
                  return;
               }

               StatusBarUtils.setMargins(ChatMessageFragment.this.binding.chatInputBar.getRoot(), 0, 0, 0, 0);
               ChatMessageFragment.this.binding.touchableLayout.setVisibility(View.GONE);
               ChatMessageFragment.this.binding.touchableLayout.setFocusableInTouchMode(false);
               ChatMessageFragment.this.binding.touchableLayout.setOnTouchListener(null);
            } else {
               StatusBarUtils.setMargins(ChatMessageFragment.this.binding.chatInputBar.getRoot(), 0, 0, 0, 0);
               ChatMessageFragment.this.binding.touchableLayout.setVisibility(View.GONE);
               ChatMessageFragment.this.binding.touchableLayout.setFocusableInTouchMode(false);
               ChatMessageFragment.this.binding.touchableLayout.setOnTouchListener(null);
            }

            // Example: height -1 with the input unfocused sets the flag; any height of zero or
            // more, or a focused input, clears it.
            if (ChatMessageFragment.this.inputFocused || height >= 0) {
               ChatMessageFragment.this.keyboardDismissed = false;
            } else {
               ChatMessageFragment.this.keyboardDismissed = true;
            }

         }
      }
   };
   /**
    * Tracked so cancelAnimations can stop the fade set when the view is destroyed.
    */
   private AnimatorSet unlockGiftAnimatorSet = null;
   /**
    * Tracked for the same reason; the enter animation in playUnlockGiftEnter is not kept in a
    * field.
    */
   private ObjectAnimator unlockSlideAnimator = null;
   /**
    * Inflated once from a ViewStub by inflateUnlockGift. Every unlock animation method does
    * nothing while it is null.
    */
   private LayoutChatUnlockGiftBinding unlockGiftBinding = null;

   @Override
   public void addMessage(OldConversationMessage message) {
      if (this.messageAdapter != null) {
         if (this.friendTipView != null && this.friendTipView.getVisibility() == View.GONE && this.conversationWrapper != null && this.conversationWrapper.getConversation().getAddScene() == 28) {
            this.friendTipView.setVisibility(View.VISIBLE);
            this.friendTipView.setText(ResourceUtils.formatString(R.string.convo_friends_now_tips, this.conversationWrapper.getRelationUser().getFirstName()));
         }

         if (message != null && this.presenter.getCurrentUser() != null && message.getSenderUid() == this.presenter.getCurrentUser().getUid()) {
            // scrollToBottom does not move the list; it hides the quick-reply row and marks it
            // dismissed.
            this.scrollToBottom();
         }

         this.messageAdapter.addMessage(message, this.conversationWrapper);
         // Scrolls the wrapped list to the index equal to the message adapter's item count.
         // Example: with 5 messages, position 5 is requested.
         this.binding.messagesList.scrollToPosition(this.messageAdapter.getItemCount());
         this.clearTypingState();
      }
   }

   @Override
   public void onUnlockConfirmed() {
      this.unlockWithCoins();
   }

   /**
    * Do-nothing callback for the "later" button of the image-permission dialog.
    */
   private static Unit noOpUnit() {
      return null;
   }

   /**
    * Only records the click with the tracker; tapping the input has no other effect.
    */
   private static void noOpClick(View view) {
      Tracker.onClick(view);
   }

   /**
    * Compares the unlock price with the current balance. Example: price 100 and balance 60 opens
    * the first-recharge offer if active, else the unlock store; balance 100 or more asks the
    * ViewModel to unlock, and the observer in onViewCreated reacts to its result.
    */
   private void unlockWithCoins() {
      if (AppInfoManager.getInstance().getUnlockConversationPrice() > SessionManager.getInstance().getCurrentUser().getMoney()) {
         FirstRechargeManager.Companion companion = FirstRechargeManager.Companion;
         if (companion.getInstance().isActive()) {
            companion.getInstance().showDialogWithConvId("unlock_chat", this.requireActivity(), "unlock_chat", "recharge", this.convoId).showDialog(this.getChildFragmentManager());
         } else {
            StoreLauncher.Companion.showUnlockChatStore(AppInfoManager.getInstance().getUnlockConversationPrice(), this.convoId, this.requireActivity());
         }
      } else {
         this.unlockViewModel.unlockConversation(this.targetUid, 5);
      }

   }

   @Override
   public void showReportDialog(CombinedConversationWrapper wrapper, OldMatchUser user) {
      // Takes the name from the match user when no wrapper is given, otherwise from the wrapper's
      // relation user, then shows the unmatch dialog built by dialogHelper.
      String name;
      if (wrapper == null) {
         name = this.matchUser.getFirstName();
      } else {
         name = wrapper.getRelationUser().getFirstName();
      }

      this.dialogHelper.getUnmatchDialog(name, wrapper).showDialog(this.getChildFragmentManager());
   }

   /**
    * Lets the host close an open media preview before leaving the screen. It returns true when it
    * closed the preview and false when there was nothing to close.
    */
   public boolean handleBackPressed() {
      FrameLayout mediaPreview = this.binding.mediaLayout;
      if (mediaPreview != null && mediaPreview.getVisibility() == View.VISIBLE) {
         // The player is released before the panel is hidden so playback stops together with the
         // preview.
         this.binding.chatMessageLayout.release();
         this.binding.mediaLayout.setVisibility(View.GONE);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void showUnavailable() {
      // Shows the restriction text; clearTypingState, addMessage and the keyboard listener hide it
      // again.
      this.binding.videoCallRestrictText.setVisibility(View.VISIBLE);
   }

   @Override
   public void clearTypingState() {
      this.binding.videoCallRestrictText.setVisibility(View.GONE);
   }

   @Override
   public void resumePendingCard() {
      if (this.pendingUser != null && !TextUtils.isEmpty(this.pendingUserSource)) {
         User user = this.pendingUser;
         String source = this.pendingUserSource;
         this.pendingUser = null;
         this.pendingUserSource = null;
         this.openConversationCard(user, source);
      }

   }

   public void showReportDialog() {
      // The dialog is created once and reused; the listener is reset on every show, and each
      // chosen reason goes to submitReport.
      if (this.reportUserDialog == null) {
         this.reportUserDialog = new ReportUserDialog();
      }

      this.reportUserDialog.setReportListener(reason -> this.submitReport(reason));
      this.reportUserDialog.showDialog(this.getChildFragmentManager());
   }

   public void setActivity(ChatRenmetoMessageActivity activity) {
      this.activity = activity;
   }

   /**
    * Searches the fragment's root view, so it works only after onCreateView.
    */
   public View findViewById(int id) {
      return this.rootView.findViewById(id);
   }

   @Override
   public void onLoginRequired() {
      // The presenter signals that login is needed, and the screen closes.
      this.activity.closeActivity();
   }

   @Override
   public void refreshFavouriteState() {
      this.dismissLoading();
   }

   @Override
   public void onDeleteSuccess() {
      this.activity.finish();
      Navigator.openMain(this.activity);
   }

   @Override
   public void onReportDone() {
      ToastUtils.showShort(R.string.report_tips);
   }

   @Override
   public void onConfigLoaded(AppConfigInformation information, OldUser user) {
      this.bindConversation(this.conversationWrapper, this.matchUser, true, information, user);
   }

   @Override
   public void onCurrentUserChanged(OldUser user) {
      ChatMessageAdapter adapter = this.messageAdapter;
      if (adapter != null && user != null) {
         adapter.setSenderName(user.getAvatar());
      }

   }

   @Override
   public void showUnlockDialog(OldUser user, Conversation conversation, int source) {
      BaseDialog dialog = ConvUnLockDialog.Companion.newInstance(user, conversation, source, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            ChatMessageFragment.this.onUnlockSuccess();
            return null;
         }
      });
      dialog.setDismissListener(dialogInterface -> this.onUnlockDialogDismissed(dialogInterface));
      dialog.showDialog(this.getChildFragmentManager());
   }

   private void onUnlockDialogDismissed(DialogInterface dialogInterface) {
      this.updateInputHint();
   }

   /**
    * Finishes an unlock in order: a statistic, the gift slides out, the presenter is marked
    * unlocked and the input cleared, the hint resets, the coin fade plays and the unlock is
    * logged.
    */
   public void onUnlockSuccess() {
      // The statistic is sent only when the hint is not the default chat hint and the input holds
      // text.
      if (this.hasTypedText() && !TextUtils.isEmpty(this.binding.chatInputBar.etChatMessageInputMessage.getText())) {
         StatisticUtils.create("APP_IM_MSG_UNLOCK_SEC").putParam("convo_id", this.convoId).report();
      }

      this.playUnlockGiftSlide();
      if (this.presenter != null) {
         // The input is cleared only while the presenter exists, which also keeps setUnlocked from
         // running on a destroyed view.
         this.presenter.setUnlocked(true, true);
         this.binding.chatInputBar.etChatMessageInputMessage.setText("");
      }

      this.updateInputHint();
      this.playUnlockGiftFade();
      UnlockPrefs.INSTANCE.logUnlockChatSuccess(this.targetUid, 5);
   }

   @Override
   public void updatePeerInfo(GetUserBean userBean) {
      if (userBean.getUserIntimacyRelation() != null && userBean.getUserIntimacyRelation().getUserIntimacyRelationLevel() > 0) {
         this.intimacyLevel = userBean.getUserIntimacyRelation().getUserIntimacyRelationLevel();
         IntimacyLevelIcons.Companion icons = IntimacyLevelIcons.Companion;
         // A level above the icon count keeps the current icon and click handler, but the text and
         // layouts below still update.
         if (this.intimacyLevel <= icons.getLevelIconRes().length) {
            this.binding.intimacyLevelImage.setImageResource(icons.getLevelIconRes()[this.intimacyLevel - 1]);
            this.binding.intimacyLevelImage.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  Tracker.onClick(view);
                  if (ClickDebouncer.isDoubleClick()) {
                     return;
                  }
                  EventTracker.logEvent("INTIMACY_BTN_CLICK", "source", "convo");
                  Navigator.openWebViewWithUid(ChatMessageFragment.this.getActivity(), userBean.getUid(), "convo");
               }
            });
         }

         // The photo badge is visible from level 2 upward, the same level sendPhotoRequest
         // requires.
         this.binding.chatInputBar.ivSendImageCoins.setVisibility(this.intimacyLevel >= 2 ? View.VISIBLE : View.GONE);
         this.binding.intimacyLevelText.setText("Lv." + this.intimacyLevel);
         this.binding.topLevelLayout.setVisibility(View.VISIBLE);
         this.binding.topNoLevelLayout.setVisibility(View.GONE);
      } else {
         this.binding.chatInputBar.ivSendImageCoins.setVisibility(View.GONE);
         this.binding.topLevelLayout.setVisibility(View.GONE);
         this.binding.topNoLevelLayout.setVisibility(View.VISIBLE);
      }

      // The profile section fills in only when pictures exist and the remote flag is on; otherwise
      // it is hidden.
      if (userBean.getPicList() != null && userBean.getPicList().size() != 0 && RemoteConfigManager2.getInstance().isChatTpProfileEnabled()) {
         this.tpInfoLayout.setBackgroundResource(R.drawable.shape_ababab_r15);
         if (userBean.getUser().getNation() != null && !userBean.getUser().getNation().isEmpty()) {
            this.tpCountryText.setVisibility(View.VISIBLE);
            this.tpCountryText.setText(ResourceUtils.getString(R.string.string_from) + " : " + userBean.getUser().getNation());
         } else {
            this.tpCountryText.setVisibility(View.GONE);
         }

         if (userBean.getUser().getIntroduction() != null && !userBean.getUser().getIntroduction().isEmpty()) {
            this.tpDescText.setVisibility(View.VISIBLE);
            this.tpDescText.setText(userBean.getUser().getIntroduction());
         } else {
            this.tpDescText.setVisibility(View.GONE);
         }

         // The photo adapter is built once; later calls only swap its pictures.
         if (this.tpPhotoAdapter == null) {
            this.tpPhotoAdapter = new ChatTpPhotoAdapter(this);
            this.tpPhotoAdapter.setOnPhotoClickListener(new Function2<List<UserPictureCurt>, Integer, Unit>() {
               @Override
               public Unit invoke(List<UserPictureCurt> pictures, Integer position) {
                  String convId = "";
                  if (ChatMessageFragment.this.conversationWrapper != null && ChatMessageFragment.this.conversationWrapper.getConversation() != null && ChatMessageFragment.this.conversationWrapper.getConversation().getConvId() != null) {
                     convId = ChatMessageFragment.this.conversationWrapper.getConversation().getConvId();
                  }

                  EventTracker.logEvent("CONVO_PHOTO_CLICK", "talent_id", ChatMessageFragment.this.relationUser != null ? String.valueOf(ChatMessageFragment.this.relationUser.getUid()) : "", "convo_id", convId);
                  User user;
                  if (ChatMessageFragment.this.matchUser == null) {
                     user = ChatMessageFragment.this.conversationWrapper.getConversation().getConversationUser().getUser();
                  } else {
                     user = ChatMessageFragment.this.matchUser.getUser();
                  }

                  Navigator.openProfile(ChatMessageFragment.this.getActivity(), user, "convo_photo");
                  return null;
               }
            });
         }

         this.tpPhotoList.setAdapter(this.tpPhotoAdapter);
         this.tpPhotoAdapter.setPictures(userBean.getPicListForConv());
         return;
      }
      this.tpInfoLayout.setVisibility(View.GONE);
   }

   @Override
   public void onMuteError(CombinedConversationWrapper wrapper) {
      this.dismissLoading();
   }

   @Override
   public void showLoading() {
      this.showProgressDialog();
   }

   @Override
   public void hideLoading() {
      this.dismissLoading();
   }

   @Override
   public boolean consumeBackPress() {
      return this.activity == null;
   }

   @Override
   public void updateUnlockState(boolean unlocked, int price) {
      if (this.isQualityUser() && this.binding.inputVideoAnimation.getVisibility() == View.VISIBLE) {
         this.binding.freeCallText.setVisibility(View.VISIBLE);
      }

      // A locked chat with a positive price needs a current user. The gift panel is inflated, then
      // slides in every time for users who have not paid, and only the first time for paying
      // users, which clears the first-show flag.
      if (!unlocked && price > 0) {
         if (SessionManager.getInstance().getCurrentUser() == null) {
            return;
         }

         this.inflateUnlockGift();
         boolean hasPaid = SessionManager.getInstance().getCurrentUser().hasPaid();
         UnlockPrefs unlockPrefs = UnlockPrefs.INSTANCE;
         boolean showGift = unlockPrefs.isFirstShowUnlockConvGift();
         if (!hasPaid) {
            this.playUnlockGiftEnter();
         } else if (hasPaid && showGift) {
            this.playUnlockGiftEnter();
            unlockPrefs.setFirstShowUnlockConvGift(false);
         }

         // Refreshes the hint after the first-show flag may have changed, because the hint depends
         // on it.
         this.updateInputHint();
      }

   }

   /**
    * Only records focus for the keyboard listener.
    */
   public void onInputFocusChanged(EditText editText, boolean hasFocus) {
      logger.debug("OnFocusChange :{}", Boolean.valueOf(hasFocus));
      InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService("input_method");
      if (hasFocus) {
         this.inputFocused = true;
      } else {
         this.inputFocused = false;
      }

   }

   /**
    * Steps in order: debounce, image permission, then a check that a relation user and a send fee
    * exist (match-only chats stop here). Level below 2 shows a notice; otherwise the current user
    * loads asynchronously and the fee is compared with the balance.
    */
   public void sendPhotoRequest() {
      if (ClickDebouncer.isDoubleClick()) {
         return;
      }
      // On API 33 and above this may start a permission request and return; a grant re-enters
      // through onImagePermissionResult.
      if (!this.requestImagePermissionsOk()) {
         return;
      }

      if (this.conversationWrapper != null && this.conversationWrapper.getRelationUser() != null && AppConfigHelper.INSTANCE.getImSendPicFee() != null) {
         if (this.intimacyLevel < 2) {
            BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
            builder.setMessage(ResourceUtils.formatString(R.string.string_intimacy_right_not_reach_level, this.conversationWrapper.getRelationUser().getFirstName(), "LV2"))
                  .confirmButton(ResourceUtils.getString(R.string.string_confirm), new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  return null;
               }
            }).setClosable(false).build();
            (new BaseCommonDialog(builder)).showDialog(this.getChildFragmentManager());
            return;
         }

         SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
               // The callback can arrive after the view is destroyed, when the presenter is
               // already null.
               if (ChatMessageFragment.this.presenter == null) {
                  return;
               }
               AppConfigHelper configHelper = AppConfigHelper.INSTANCE;
               if (configHelper.getImSendPicFee() != null) {
                  // Example: fee 20 and balance 15 opens the coin dialog with a store shortcut;
                  // balance 20 or more goes straight to the image picker.
                  if (configHelper.getImSendPicFee().getConf_val() > user.getMoney()) {
                     BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
                     builder.setMessage(ResourceUtils.formatString(R.string.send_photo_pop, configHelper.getImSendPicFee().getConf_val()))
                           .setTitle(ChatMessageFragment.this.presenter.isUnlocked() ? ""
                           : ResourceUtils.getString(R.string.send_photo_tips))
                           .confirmButton(ResourceUtils.getString(R.string.string_confirm), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                           Navigator.openStoreSafe(ChatMessageFragment.this, ChatActionListener.send_photo, StoreTip.common, false);
                           return null;
                        }
                     }).cancelButton(ResourceUtils.getString(R.string.string_cancel), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                           return null;
                        }
                     }).setClosable(false).build();
                     (new BaseCommonDialog(builder)).showDialog(ChatMessageFragment.this.getChildFragmentManager());
                  } else {
                     Navigator.pickImage(ChatMessageFragment.this.getActivity());
                  }
               }
            }
         });
      }
   }

   private boolean requestImagePermissionsOk() {
      // Returns true below API 33 or when READ_MEDIA_IMAGES is already granted. Otherwise it
      // starts a request and returns false, and it also returns false when the fragment is not
      // attached.
      if (this.isAdded() && !this.isDetached()) {
         if (Build.VERSION.SDK_INT >= 33 && !PermissionRequester.isGranted(this.requireContext(), "android.permission.READ_MEDIA_IMAGES")) {
            PermissionRequester.init(this).permissions("android.permission.READ_MEDIA_IMAGES")
                  .onForwardToSettings((scope, deniedList) -> this.onImagePermissionDenied(scope, deniedList))
                  .request((allGranted, grantedList, deniedList) -> this.onImagePermissionResult(allGranted, grantedList, deniedList));
            return false;
         }
         return true;
      }
      return false;
   }

   private void onImagePermissionDenied(DeniedPermissions scope, List deniedList) {
      // When the library reports the permission must be granted in settings, an explanation dialog
      // with a settings button is shown.
      this.requestImagePermission();
   }

   private void onImagePermissionResult(boolean allGranted, List grantedList, List deniedList) {
      // A full grant starts the photo flow again; a partial or refused grant leaves it stopped.
      if (allGranted) {
         this.sendPhotoRequest();
      }
   }

   private void requestImagePermission() {
      // Shows the dialog only while attached, since it needs the child fragment manager and, for
      // the settings button, the activity.
      if (this.isAdded() && !this.isDetached()) {
         BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
         builder.setMessage(ResourceUtils.getString(R.string.access_images_android)).confirmButton(ResourceUtils.getString(R.string.settings_btn), new Function0<Unit>() {
            @Override
            public Unit invoke() {
               Navigator.openAppSettings(ChatMessageFragment.this.requireActivity());
               return null;
            }
         }).cancelButton(ResourceUtils.getString(R.string.string_later), () -> noOpUnit()).setClosable(false).build();
         (new BaseCommonDialog(builder)).showDialog(this.getChildFragmentManager());
      }

   }

   public void onSendMessageClick() {
      logger.debug("onSendMessageClick :{}", this.binding.chatInputBar.etChatMessageInputMessage.getText());
      // Blank input, including whitespace-only text, is ignored here. The send button, too, is
      // enabled only for non-blank text.
      if (TextUtils.isEmpty(this.binding.chatInputBar.etChatMessageInputMessage.getText().toString().trim())) {
         return;
      }
      this.sendTextMessage(true);
   }

   public void onBackClick() {
      // The keyboard is hidden before the activity closes.
      if (!ClickDebouncer.isDoubleClick()) {
         ((InputMethodManager) CCApplication.getInstance().getSystemService("input_method")).hideSoftInputFromWindow(this.binding.chatInputBar.etChatMessageInputMessage.getWindowToken(), 0);
         this.activity.closeActivity();
      }
   }

   public void onMoreButtonClick() {
      if (!ClickDebouncer.isDoubleClick()) {
         this.showMoreSelectDialog();
      }
   }

   public void onReportButtonClick() {
      if (!ClickDebouncer.isDoubleClick()) {
         this.showReportDialog();
      }
   }

   /**
    * Hides the keyboard, then starts the review call for a partner the presenter marks as faker,
    * or the normal contact flow with source "pc" otherwise.
    */
   public void onCallButtonClick() {
      if (!ClickDebouncer.isDoubleClick()) {
         ((InputMethodManager) CCApplication.getInstance().getSystemService("input_method")).hideSoftInputFromWindow(this.binding.chatInputBar.etChatMessageInputMessage.getWindowToken(), 0);
         if (this.presenter.isFaker()) {
            VideoCallInReviewLauncher.INSTANCE.startReview(this.targetUid);
         } else {
            this.presenter.contactPcGirl("pc");
         }

      }
   }

   public void onGiftButtonClick() {
      if (!ClickDebouncer.isDoubleClick()) {
         // Opens the block dialog for this partner with the source "convo" and the activity's
         // session source.
         new BlockCase("convo", this.targetUid, UserSession.getSource(this.requireActivity())).showBlockDialog();
      }
   }

   public void onPhotoRequestClick() {
      // Ignored in official chats and for team accounts, so neither can open a profile.
      if (!ClickDebouncer.isDoubleClick() && !this.isOfficial) {
         if (this.conversationWrapper == null || !this.conversationWrapper.getRelationUser().isChaChaTeam()) {
            this.openUserProfile();
         }
      }
   }

   /**
    * Each small click handler below records the click with Tracker and then delegates. The view
    * bindings are made in onViewCreated.
    */
   private void onSendClick(View view) {
      Tracker.onClick(view);
      this.onSendMessageClick();
   }

   /**
    * Wired to the back arrow and goes through onBackClick.
    */
   private void onEmojiClick(View view) {
      Tracker.onClick(view);
      this.onBackClick();
   }

   /**
    * Releases the player before hiding the panel, the same as handleBackPressed.
    */
   public void hideMediaPanel(View view) {
      this.binding.chatMessageLayout.release();
      this.binding.mediaLayout.setVisibility(View.GONE);
   }

   private void onMoreClick(View view) {
      Tracker.onClick(view);
      this.onMoreButtonClick();
   }

   private void onReportClick(View view) {
      Tracker.onClick(view);
      this.onReportButtonClick();
   }

   private void onGiftClick(View view) {
      Tracker.onClick(view);
      this.onGiftButtonClick();
   }

   private void onPhotoClick(View view) {
      Tracker.onClick(view);
      this.onPhotoRequestClick();
   }

   private void onPhotoButtonClick(View view) {
      Tracker.onClick(view);
      this.onPhotoRequestClick();
   }

   private void onVideoCallClick(View view) {
      Tracker.onClick(view);
      this.onCallButtonClick();
   }

   private void onCloseMediaClick(View view) {
      Tracker.onClick(view);
      this.hideMediaPanel(view);
   }

   private void onRefreshClick(View view) {
      Tracker.onClick(view);
      this.refreshHistory();
   }

   private void onPaidPhotoClick(View view) {
      Tracker.onClick(view);
      this.sendPhotoRequest();
   }

   /**
    * Debounced. It asks the presenter to reset its gift-ask state; both the header gift button and
    * the input-bar gift button lead here.
    */
   public void refreshHistory() {
      if (ClickDebouncer.isDoubleClick()) {
         return;
      }
      this.presenter.resetGiftAsk();
   }

   @Override
   public void onGiftPurchaseNeeded(StoreTip storeTip, ChatActionListener actionSource, AppConfigInformation.Gift gift) {
      AbstractUser user = this.relationUser;
      String name;
      if (user != null && !TextUtils.isEmpty(user.getAvailableName())) {
         name = this.relationUser.getAvailableName();
      } else {
         name = "she";
      }

      if (this.getActivity() != null) {
         String convId = "";
         if (this.conversationWrapper != null && this.conversationWrapper.getConversation() != null) {
            convId = this.conversationWrapper.getConversation().getConvId();
         }

         FirstRechargeManager.Companion companion = FirstRechargeManager.Companion;
         if (companion.getInstance().isActive()) {
            // Entrance example: no gift gives "get_coins", a gift gives "gift", and a deeplink
            // entry overrides either with "conv_deeplink". The backend source is "gift_obtain"
            // during a gift ask and "gift_sent_convo" otherwise.
            String entrance = gift == null ? "get_coins" : "gift";
            if ("deeplink_pop".equals(this.enterType)) {
               entrance = "conv_deeplink";
            }

            companion.getInstance().showDialogWithConvId(entrance, this.activity, this.presenter.isGiftAsk() ? "gift_obtain" : "gift_sent_convo", "gift", convId).showDialog(this.getChildFragmentManager());
         } else {
            new StoreLauncher.Builder().setStoreChannel(actionSource).setStoreTip(storeTip).setPcGirlName(name).setGift(gift)
                  .setBackendStoreSource(!this.presenter.isGiftAsk() ? "gift_sent_convo" : "gift_obtain").setRechargeReason("gift").setConvId(convId).build()
                  .launch(this.getActivity());
         }
      }

   }

   public void showMoreSelectDialog() {
      // Created on first use. It keeps the wrapper it had then and reuses the same listener for
      // every later show.
      if (this.moreSelectDialog == null) {
         this.moreSelectDialog = new ChatMoreSelectDialog();
         this.moreSelectDialog.setConversation(this.conversationWrapper);
         this.moreSelectDialog.setListener(new ChatMoreSelectDialog.MoreActionListener() {
            @Override
            public void onMuteToggle() {
               ChatMessageFragment.this.presenter.toggleMute();
            }

            @Override
            public void onDeleteClick() {
               // The dialog's delete action is routed to the presenter's onReportClick.
               ChatMessageFragment.this.presenter.onReportClick();
            }

            @Override
            public void onFavoriteToggle() {
               ChatMessageFragment.this.presenter.toggleFavourite();
            }
         });
      }

      this.moreSelectDialog.showDialog(this.getChildFragmentManager());
   }

   @Override
   public void scrollToBottom() {
      // Does not scroll the list. It marks the quick replies dismissed and, if visible, slides
      // them 42dp down over 140ms and hides them when the animation ends.
      this.quickMsgDismissed = true;
      if (this.binding.quickMsgList.getVisibility() == View.VISIBLE) {
         this.binding.quickMsgList.getTranslationY();
         ViewGroup quickMsgView = this.binding.quickMsgList;
         ObjectAnimator animator = ObjectAnimator.ofFloat(quickMsgView, "translationY",
               new float[]{quickMsgView.getTranslationY(), this.binding.quickMsgList.getTranslationY() + DimenUtils.dp2px(42.0F)});
         animator.setDuration(140L);
         animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               ChatMessageFragment.this.binding.quickMsgList.setVisibility(View.GONE);
            }
         });
         animator.start();
      }

   }

   @Override
   public void showCallFeeDialog(CombinedConversationWrapper wrapper, AppConfigInformation information, String source, int price) {
      // Does nothing without a relation user.
      if (wrapper != null && wrapper.getRelationUser() != null) {
         String convId = "";
         if (wrapper.getConversation() != null) {
            convId = wrapper.getConversation().getConvId();
         }

         ChatActionListener actionSource;
         // A "conv_card_pc" source is kept and remembered in pcSource. Any other source is
         // replaced with "conv_deeplink" for a deeplink entry, or with "convo_pc".
         if ("conv_card_pc".equals(source)) {
            actionSource = ChatActionListener.conv_card_pc;
            this.pcSource = source;
         } else {
            boolean fromDeeplink = "deeplink_pop".equals(this.enterType);
            actionSource = fromDeeplink ? ChatActionListener.conv_deeplink : ChatActionListener.chat;
            if (fromDeeplink) {
               source = "conv_deeplink";
            } else {
               source = "convo_pc";
            }
         }

         // launchFromFragment(this) delivers the outcome to onActivityResult.
         new StoreLauncher.Builder().setStoreChannel(actionSource).setStoreTip(StoreTip.no_gem_private_call).setFg(false).setShowType(2)
               .setPcGirlAvatar(wrapper.getRelationUser().getMiniAvatar()).setTargetUid(wrapper.getRelationUser().getUid()).setPcFee(price).setBackendStoreSource(source)
               .setRechargeReason("pc").setConvId(convId).build().launchFromFragment(this);
      }

   }

   @Override
   public void onGiftSent(AppConfigInformation.Gift gift, boolean success, OldUser user, CombinedConversationWrapper wrapper) {
      this.showGiftAnimation(gift);
      this.scrollToBottom();
   }

   private void ensureAdapter() {
      // Repeated calls return the existing adapter, so the URL cache is attached only once.
      if (this.messageAdapter != null) {
         return;
      }
      this.messageAdapter = new ChatMessageAdapter();
      this.messageAdapter.setUnlockedUrls(this.mediaUrlCache);
   }

   /**
    * Needs the activity for inflation. topViewLayout is emptied first so a second call does not
    * stack headers.
    */
   private void setupHeaders() {
      this.headerView = LayoutInflater.from(this.activity).inflate(R.layout.recycle_header_chat_message, null);
      this.tpInfoLayout = this.headerView.findViewById(R.id.ll_tp_info);
      this.tpInfoLayout.setVisibility(View.VISIBLE);
      this.tpCountryText = this.headerView.findViewById(R.id.tv_tp_country);
      this.tpDescText = this.headerView.findViewById(R.id.tv_tp_desc);
      this.tpPhotoList = this.headerView.findViewById(R.id.rv_tp_photo);
      // Overrides the VISIBLE set above according to the remote flag.
      this.tpInfoLayout.setVisibility(RemoteConfigManager2.getInstance().isChatTpProfileEnabled() ? View.VISIBLE : View.GONE);
      if (this.binding.topViewLayout.getChildCount() > 0) {
         this.binding.topViewLayout.removeAllViews();
      }

      this.binding.topViewLayout.addView(this.headerView);
      this.matchHeaderView = LayoutInflater.from(this.activity).inflate(R.layout.recycle_header_chat_message, null);
      this.friendTipView = this.matchHeaderView.findViewById(R.id.tv_we_are_friend);
      this.addFriendText = this.matchHeaderView.findViewById(R.id.tv_add_friend);
      this.matchHeaderView.findViewById(R.id.ll_recycle_header_chat_match).setVisibility(View.VISIBLE);
   }

   /**
    * Needs matchHeaderView from setupHeaders, so it must run after it. The message adapter is
    * wrapped in SmartRecyclerAdapter with that header.
    */
   private void setupRecycler() {
      this.binding.messagesList.setLayoutManager(new LinearLayoutManager(CCApplication.getInstance()));
      String myAvatar = this.presenter != null && this.presenter.getCurrentUser() != null ? this.presenter.getCurrentUser().getMiniAvatar() : "";

      this.ensureAdapter();
      this.messageAdapter.setSenderName(myAvatar);
      this.messageAdapter.setListener(this.messageListener);
      SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(this.messageAdapter);
      adapter.addHeaderView(this.matchHeaderView);
      // Non-official chats get an empty 109dp footer row below the messages.
      if (!this.isOfficial) {
         View footer = new View(this.getActivity());
         footer.setLayoutParams(new ViewGroup.LayoutParams(-1, DimenUtils.dp2px(109.0F)));
         adapter.addFooterView(footer);
      }

      this.binding.messagesList.setAdapter(adapter);
      // Pulling down asks the presenter for older messages; onHistoryEnd stops the spinner.
      this.binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
         @Override
         public void onRefresh(@NonNull RefreshLayout refreshContainer) {
            if (ChatMessageFragment.this.presenter != null) {
               ChatMessageFragment.this.presenter.loadMoreMessages();
            }
         }
      });
      // Load-more at the bottom and the slide gesture are both turned off.
      this.binding.refreshLayout.setEnableLoadMore(false);
      this.binding.slideLayout.setSlideEnabled(false);
   }

   private void updateLimitBar() {
      if (this.bottomBarController == null) {
         return;
      }
      // Prime users have the VIP free-message bar hidden; others keep it as is.
      if (PrimeManager.getInstance().isPrime()) {
         this.bottomBarController.getVipFreeView().hide();
      }
   }

   private void requestNotificationPermission() {
      // Prompts at most once per calendar day. A stored time on the same day or notifications
      // already enabled skips it, and the time is saved whenever the dialog is shown, whatever the
      // answer.
      long lastPopTime = PrefsManager.getInstance().getLong("APP_CHAT_NOTIFICATION_POP_TIME");
      if (lastPopTime != 0L && !TimeUtils.isDifferentDay(lastPopTime)) {
         return;
      }
      if (PermissionUtils.notificationsEnabled()) {
         return;
      }
      BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
      builder.setMessage(ResourceUtils.getString(R.string.access_ui_notify_des)).confirmButton(ResourceUtils.getString(R.string.allow_btn), new Function0<Unit>() {
         @Override
         public Unit invoke() {
            ChatMessageFragment.this.logNotifyPermission(true);
            // The request's result callback is empty; a refusal that needs settings opens the
            // notification settings.
            PermissionRequester.init(ChatMessageFragment.this).permissions("android.permission.POST_NOTIFICATIONS")
                  .onForwardToSettings((scope, deniedList) -> this.openNotificationSettings(scope, deniedList))
                  .request((allGranted, grantedList, deniedList) -> {
                  });
            return null;
         }

         private void openNotificationSettings(DeniedPermissions scope, List deniedList) {
            NotificationUtil.openNotificationSettings(ChatMessageFragment.this.getActivity());
         }
      }).cancelButton(ResourceUtils.getString(R.string.string_later), new Function0<Unit>() {
         @Override
         public Unit invoke() {
            ChatMessageFragment.this.logNotifyPermission(false);
            return null;
         }
      }).setClosable(false).build();
      (new BaseCommonDialog(builder)).showDialog(this.getChildFragmentManager());
      PrefsManager.getInstance().putLong("APP_CHAT_NOTIFICATION_POP_TIME", System.currentTimeMillis());
   }

   private void logNotifyPermission(boolean allowed) {
      AnalyticsEventLogger.getInstance().logEvent("NOTIFY_ACCESS", "result", allowed ? "allow" : "refuse", "from", "convo");
   }

   private void bindHeader(CombinedConversationWrapper wrapper) {
      // Stores the relation user and fills the title. Team accounts get the fixed team name and
      // icon; others get avatars for the partner and the current user, and the adapter gets the
      // partner's avatar, name and per-minute fee.
      if (wrapper == null) {
         return;
      }
      this.relationUser = wrapper.getRelationUser();
      this.binding.titleNameText.setVisibility(View.VISIBLE);
      if (this.relationUser.isChaChaTeam()) {
         this.binding.titleNameText.setText(ResourceUtils.getString(R.string.holla_team));
         Glide.with(this).load(R.drawable.ic_casmea_team).apply(this.imageOptions).into(this.binding.titleAvatar);
      } else {
         this.binding.titleNameText.setText(this.relationUser.getAvailableName());
         this.imageOptions.placeholder(AbstractUser.getDefaultAvatar());
         Glide.with(this).load(this.relationUser.getMiniAvatar()).apply(this.imageOptions).into(this.binding.titleAvatar);
         Glide.with(this).load(this.relationUser.getMiniAvatar()).apply(this.imageOptions).into(this.binding.rightTitleAvatar);
         // Reads the current user from SessionManager, which must already be loaded here.
         Glide.with(this).load(SessionManager.getInstance().getCurrentUser().getAvatar()).apply(this.imageOptions).into(this.binding.leftTitleAvatar);
         this.ensureAdapter();
         this.messageAdapter.setPartnerName(this.relationUser.getMiniAvatar());
         this.messageAdapter.setIntimacyText(this.relationUser.getAvailableName());
         if (wrapper.getConversation() != null && wrapper.getConversation().getConversationUser() != null) {
            this.messageAdapter.setPricePerMinute(wrapper.getConversation().getConversationUser().getSelveRenFee());
         }
      }
   }

   /**
    * Team accounts lose the input bar, the header buttons and the video button. Others get the
    * input bar and header buttons, plus the video button unless hidden by the argument, and the
    * free-call label for quality partners.
    */
   private void applyChaChaVisibility(CombinedConversationWrapper wrapper, OldUser user) {
      if (wrapper == null) {
         return;
      }

      if (wrapper.getRelationUser().isChaChaTeam()) {
         this.binding.chatInputBar.getRoot().setVisibility(View.GONE);
         this.setHeaderVisibility(View.INVISIBLE);
         this.binding.inputVideoAnimation.setVisibility(View.INVISIBLE);
         this.binding.freeCallText.setVisibility(View.GONE);
      } else {
         if (!this.hideVideoCall) {
            this.binding.inputVideoAnimation.setVisibility(View.VISIBLE);
            if (this.isQualityUser()) {
               this.binding.freeCallText.setVisibility(View.VISIBLE);
            }
         }

         this.binding.chatInputBar.getRoot().setVisibility(View.VISIBLE);
         this.setHeaderVisibility(View.VISIBLE);
      }

   }

   /**
    * Registers the listener before subscribing so the first status update for uid is not missed.
    * The listener is kept for removal in onDestroyView.
    */
   private void subscribeOnlineStatus(String uid) {
      OnlineStatusManager.getInstance().addListener(this.onlineListener = statusMap -> this.updateOnlineStatus(uid, statusMap));
      OnlineStatusManager.getInstance().subscribeUser(uid);
   }

   private void updateOnlineStatus(String uid, HashMap statusMap) {
      // Updates are moved onto the main thread because views are changed. Only the entry for this
      // uid counts; a missing entry changes nothing, and any exception here is caught and ignored.
      TaskScheduler.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            try {
               Boolean online = (Boolean) statusMap.get(uid);
               if (online != null) {
                  ChatMessageFragment.this.binding.titleOnlineView.setVisibility(online.booleanValue() ? View.VISIBLE : View.GONE);
                  ChatMessageFragment.this.binding.onlineView.setVisibility(!online.booleanValue() ? View.GONE : View.VISIBLE);
               }
            } catch (Exception e) {
            }
         }
      });
   }

   /**
    * Builds and starts a call. Example: "conv_card_pc" gives page code 27, entrance and backend
    * source "conv_card_pc"; a deeplink entry gives 25 and "conv_deeplink"; anything else gives 18,
    * entrance "convo_pc" and no backend source.
    */
   private void openConversationCard(User user, String source) {
      String convId = this.conversationWrapper != null && this.conversationWrapper.getConversation() != null ? this.conversationWrapper.getConversation().getConvId() : "";

      boolean fromDeeplink = "deeplink_pop".equals(this.enterType);
      ChatActionListener actionSource;
      String entrance;
      if ("conv_card_pc".equals(source)) {
         actionSource = ChatActionListener.conv_card_pc;
         this.pcSource = source;
         entrance = "conv_card_pc";
      } else {
         entrance = fromDeeplink ? "conv_deeplink" : "convo_pc";
         actionSource = fromDeeplink ? ChatActionListener.conv_deeplink : ChatActionListener.chat;
      }

      int sourceType = "conv_card_pc".equals(source) ? 27 : fromDeeplink ? 25 : 18;
      PcHelper.Builder builder = PcHelper.Companion.createBuilder(user).setPageCode(sourceType).setPcSource(entrance);
      builder.setStoreChannel(actionSource);
      builder.setSelveRen(user.isQuality());
      if (this.conversationWrapper != null && this.conversationWrapper.getConversation() != null) {
         builder.setConvId(this.conversationWrapper.getConversation().getConvId());
      }

      if ("conv_card_pc".equals(source)) {
         builder.setBackendStoreSource("conv_card_pc");
      } else if (fromDeeplink) {
         builder.setBackendStoreSource("conv_deeplink");
      }

      // Sets the conversation id again, this time with "" as the fallback, overriding the value
      // set above.
      builder.setConvId(convId);
      builder.build().startCall(this.activity);
   }

   @Override
   public void showPcGuideDialog(User user, String source) {
      // Not resumed yet: the request is parked in the pending fields for resumePendingCard to run
      // later.
      if (!this.activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
         this.pendingUser = user;
         this.pendingUserSource = source;
         return;
      }
      this.openConversationCard(user, source);
   }

   private void openUserProfile() {
      // Opens the partner profile; official chats are ignored. Without a match user it reads the
      // conversation user, so the wrapper must be present then.
      if (this.isOfficial) {
         return;
      }

      OldMatchUser match = this.matchUser;
      User user;
      if (match == null) {
         user = this.conversationWrapper.getConversation().getConversationUser().getUser();
      } else {
         user = match.getUser();
      }

      ConversationPresenter conversationPresenter = this.presenter;
      // Copies the presenter's faker flag onto the user before opening the profile.
      if (conversationPresenter != null) {
         user.setIsFaker(conversationPresenter.isFaker());
      }

      Navigator.openProfile(this.getActivity(), user, "chat");
   }

   private void showGiftAnimation(AppConfigInformation.Gift gift) {
      GiftDisplayView giftView = this.binding.sendGiftSuccessView;
      // Nothing plays when the gift or the view is missing.
      if (giftView != null && gift != null) {
         giftView.showGift(gift, this);
      }

   }

   @Override
   public void showEmptyState() {
      if (!this.quickMsgDismissed && RemoteConfigManager2.getInstance().isConvoQuickReplyEnabled()) {
         List<Integer> tips = new ArrayList<>();
         Random random = new Random();

         // pick three distinct tips from the first 13
         do {
            int index = random.nextInt(13);
            if (!tips.contains(this.quickReplyTips[index])) {
               tips.add(Integer.valueOf(this.quickReplyTips[index]));
            }
         } while (tips.size() < 3);

         logger.debug("initQuickMsg :{}", this.quickReplyTips.toString());
         this.quickMsgAdapter = new QuickMsgAdapter();
         this.quickMsgAdapter.addQuickMsgs(tips);
         this.quickMsgAdapter.setMsgClickListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String text) {
               String convId = ChatMessageFragment.this.conversationWrapper != null && ChatMessageFragment.this.conversationWrapper.getConversation() != null && ChatMessageFragment.this.conversationWrapper.getConversation().getConvId() != null ? ChatMessageFragment.this.conversationWrapper.getConversation().getConvId() : "";
               EventTracker.logEvent("QUICK_MSG_CLICK", "talent_id", ChatMessageFragment.this.relationUser != null ? String.valueOf(ChatMessageFragment.this.relationUser.getUid()) : "", "convo_id", convId);
               ChatMessageFragment.this.presenter.sendText(text, true);
               return null;
            }
         });
         this.binding.quickMsgList.setAdapter(this.quickMsgAdapter);
         this.binding.quickMsgList.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void bindConversation(CombinedConversationWrapper wrapper, OldMatchUser user, boolean fromConfig, AppConfigInformation information, OldUser currentUser) {
      this.matchUser = user;
      if (this.conversationWrapper == null) {
         this.conversationWrapper = wrapper;
      }

      String mbxUid;
      if (wrapper != null) {
         mbxUid = wrapper.getMbxUid();
         this.bindHeader(wrapper);
         this.applyChaChaVisibility(wrapper, currentUser);
         // Add scene 28 shows the add-friend text, plus the friends-now tip if a latest message
         // exists. Otherwise friends get the friends tip outside official chats, and everyone else
         // sees neither text.
         if (wrapper.getConversation().getAddScene() == 28) {
            this.addFriendText.setVisibility(View.VISIBLE);
            this.addFriendText.setText(ResourceUtils.formatString(R.string.convo_friend_add_success_tips, wrapper.getRelationUser().getFirstName()));
            if (wrapper.getLatestMessage() != null) {
               this.friendTipView.setVisibility(View.VISIBLE);
               this.friendTipView.setText(ResourceUtils.formatString(R.string.convo_friends_now_tips, wrapper.getRelationUser().getFirstName()));
            }
         } else if (wrapper.getRelationUser().getRelationUser().isFriend() && !this.isOfficial) {
            this.addFriendText.setVisibility(View.GONE);
            this.friendTipView.setVisibility(View.VISIBLE);
            this.friendTipView.setText(ResourceUtils.formatString(R.string.friends_now_tips, wrapper.getRelationUser().getFirstName()));
         } else {
            this.addFriendText.setVisibility(View.GONE);
            this.friendTipView.setVisibility(View.GONE);
         }

         this.binding.titleMuteImage.setVisibility(wrapper.isNotificationMuted() ? View.VISIBLE : View.GONE);
      } else {
         // Match-only path; user and currentUser must both be non-null here.
         mbxUid = user.getMbxUid();
         this.imageOptions.placeholder(AbstractUser.getDefaultAvatar());
         this.binding.titleNameText.setVisibility(View.VISIBLE);
         this.binding.titleAvatar.setVisibility(View.VISIBLE);
         this.binding.titleNameText.setText(this.matchUser.getAvailableName());
         this.friendTipView.setVisibility(View.VISIBLE);
         Glide.with(this).load(this.matchUser.getMiniAvatar()).apply(this.imageOptions).into(this.binding.titleAvatar);
         Glide.with(this).load(this.matchUser.getMiniAvatar()).apply(this.imageOptions).into(this.binding.rightTitleAvatar);
         Glide.with(this).load(currentUser.getAvatar()).apply(this.imageOptions).into(this.binding.leftTitleAvatar);
         this.setHeaderVisibility(View.VISIBLE);
         this.binding.chatInputBar.getRoot().setVisibility(View.VISIBLE);
      }

      if (this.isOfficial) {
         this.setHeaderVisibility(View.GONE);
         this.tpInfoLayout.setVisibility(View.GONE);
         this.binding.inputVideoAnimation.setVisibility(View.GONE);
         this.binding.freeCallText.setVisibility(View.GONE);
         this.binding.chatInputBar.ivShowGiftList.setVisibility(View.GONE);
         this.binding.titleOnlineView.setVisibility(View.VISIBLE);
         this.binding.onlineView.setVisibility(View.VISIBLE);
      }

      // Each bind subscribes to the partner's online status with the mailbox uid chosen above.
      this.subscribeOnlineStatus(mbxUid);
   }

   @Override
   public void onHistoryEnd() {
      // Stops the pull-to-refresh spinner only if it is running.
      if (this.binding.refreshLayout.isRefreshing()) {
         this.binding.refreshLayout.finishRefresh();
      }

   }

   /**
    * Shows or hides the more, report and header gift buttons together.
    */
   private void setHeaderVisibility(int visibility) {
      this.binding.titleMoreImage.setVisibility(visibility);
      this.binding.reportImage.setVisibility(visibility);
      this.binding.ivHeaderGift.setVisibility(visibility);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request 135 with Activity.RESULT_OK and a known conversation shows the call guide; the
      // source is passed only when pcSource is "conv_card_pc", else "".
      if (requestCode == 135 && resultCode == -1 && this.conversationWrapper != null) {
         String source = "conv_card_pc".equals(this.pcSource) ? this.pcSource : "";
         this.presenter.showPcCallGuide(this.conversationWrapper, source);
      } else if (requestCode == 105) {
         if (data == null) {
            return;
         }

         Uri uri = data.getData();
         Bitmap bitmap = ImageUtils.decodeBitmap(uri);
         if (this.presenter != null && bitmap != null) {
            File file = FilePathUtil.copyToDir(FilePathUtil.getPath(CCApplication.getInstance(), uri), FilePathUtil.getCacheDir(CCApplication.getInstance()));
            if (file != null) {
               File savedFile = ImageUtils.saveBitmapToFile(file, bitmap);
               this.presenter.sendImage(savedFile, bitmap.getWidth(), bitmap.getHeight());
            }
         }
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = FragChatMessageBinding.inflate(inflater, container, false);
      this.rootView = this.binding.getRoot();
      String conversationJson = this.getArguments().getString("NEW_CHAT_MESSAGE_CONVERSATION");
      this.enterType = this.getArguments().getString("CHAT_MSG_ENTER_TYPE");
      if (!TextUtils.isEmpty(conversationJson)) {
         // The wrapper must carry a relation user and a conversation, because both are read right
         // away.
         this.conversationWrapper = GsonUtils.fromJson(conversationJson, CombinedConversationWrapper.class);
         this.targetUid = this.conversationWrapper.getRelationUser().getUid();
         this.convoId = this.conversationWrapper.getConversation().getConvId();
      }

      if (this.conversationWrapper != null && this.conversationWrapper.getConversation() != null) {
         // Add scene 32 or 30 makes the chat official; any other scene does not. Scene 32 also
         // logs OFFICIAL_CHAT_SHOW.
         if (this.conversationWrapper.getConversation().getAddScene() != 32 && this.conversationWrapper.getConversation().getAddScene() != 30) {
            this.isOfficial = false;
         } else {
            this.isOfficial = true;
         }

         if (this.conversationWrapper.getConversation().getAddScene() == 32) {
            EventTracker.logEvent("OFFICIAL_CHAT_SHOW");
         }
      }

      String matchJson = this.getArguments().getString("NEW_CHAT_MESSAGE_MATCH");
      this.hideVideoCall = this.getArguments().getBoolean("HIDE_VIDEO_CALL");
      // A match parsed here overwrites targetUid taken from the conversation.
      if (!TextUtils.isEmpty(matchJson)) {
         this.matchUser = GsonUtils.fromJson(matchJson, OldMatchUser.class);
         this.targetUid = this.matchUser.getUid();
      }

      this.presenter = new ConversationPresenter(this.activity, this, this.conversationWrapper, this.matchUser, this.enterType);
      this.presenter.onCreate();
      this.dialogHelper = new UnmatchDialogHelper(this, this.presenter);
      this.bottomBarController = new VipFreeMessageHelper(this, this.presenter);
      this.setupHeaders();
      this.setupRecycler();
      this.keyboardHelper = new KeyboardAwarePopup(this.activity);
      this.keyboardHelper.setListener(this.keyboardListener);
      // Posted so the keyboard popup is attached only once the root view is in a window.
      this.rootView.post(() -> this.attachKeyboard());
      this.quickMsgDismissed = false;
      if (this.hideVideoCall) {
         this.binding.inputVideoAnimation.setVisibility(View.INVISIBLE);
         this.binding.freeCallText.setVisibility(View.GONE);
      }

      // The paid send-image entry appears only when a send fee is configured, showing that fee.
      ImSendPicFeeBean feeBean = AppConfigHelper.INSTANCE.getImSendPicFee();
      if (feeBean == null) {
         this.binding.chatInputBar.clSendImg.setVisibility(View.GONE);
      } else {
         this.binding.chatInputBar.clSendImg.setVisibility(View.VISIBLE);
         this.binding.chatInputBar.tvSendImgCoin.setText("" + feeBean.getConf_val());
      }

      if (this.conversationWrapper != null && this.conversationWrapper.getConversation() != null && this.conversationWrapper.getRelationUser() != null) {
         RelationUserWrapper relation = this.conversationWrapper.getRelationUser();
         Map<String, String> params = new HashMap<>();
         params.put("enter_convo_source", this.enterType);
         params.put("convo_id", this.conversationWrapper.getConversation().getConvId());
         params.put("with_uid", String.valueOf(relation.getUid()));
         params.put("with_dwh_app_id", String.valueOf(relation.getManageAppId()));
         params.put("with_country", relation.getCountry());
         // is_replace_msg is "true" only for add scene 3.
         params.put("is_replace_msg", String.valueOf(this.conversationWrapper.getConversation().getAddScene() == 3));
         StatisticUtils.create("CONVO_DETAILS_SHOW").putAllParams(params).report();
      }

      // Starts disabled; the text watcher in onViewCreated enables it for non-blank input.
      this.binding.chatInputBar.ivChatMsgSend.setEnabled(false);
      this.lifecycleListener = new ChatLifecycleListener(this);
      // Registered with the activity here and removed in onDestroyView unless the activity is
      // finishing.
      this.activity.setListenerRegistered(this.lifecycleListener, true);
      return this.rootView;
   }

   private void attachKeyboard() {
      this.keyboardHelper.showAtAnchor(this.rootView);
   }

   @Override
   public void onDestroyView() {
      OnlineStatusManager.getInstance().removeListener(this.onlineListener);
      this.presenter.onDestroy();
      if (this.keyboardHelper != null) {
         this.keyboardHelper.release();
      }

      if (this.getActivity() != null && this.getActivity().getWindow() != null) {
         WindowUtils.restoreWindow(this.getActivity().getWindow());
      }

      if (this.bottomBarController != null) {
         this.bottomBarController.release();
      }

      this.dialogHelper.clear();
      this.presenter = null;
      this.bottomBarController = null;
      this.dialogHelper = null;
      Activity hostActivity = this.activity;
      if (hostActivity != null && !hostActivity.isFinishing()) {
         this.activity.setListenerRegistered(this.lifecycleListener, false);
      }

      if (this.moreSelectDialog != null) {
         this.moreSelectDialog.setListener(null);
         this.moreSelectDialog = null;
      }

      this.onlineListener = null;
      this.cancelAnimations();
      super.onDestroyView();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.stateSaved = false;
      this.updateLimitBar();
      if (this.conversationWrapper != null && this.conversationWrapper.getConversation() != null && this.conversationWrapper.getConversation().getConversationUser() != null) {
         InAppNotificationManager.getInstance().setChatUserId(this.conversationWrapper.getConversation().getConversationUser().getUid());
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      this.stateSaved = true;
      super.onSaveInstanceState(outState);
      outState.clear();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Presenter start and stop follow the fragment's own onStart and onStop.
      this.presenter.onStart();
   }

   @Override
   public void onStop() {
      this.presenter.onStop();
      super.onStop();
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (view != null) {
         view.post(() -> this.requestNotificationPermission());
      }

      this.loadChatTags();
      ViewExtsKt.limitInputLength(this.binding.chatInputBar.etChatMessageInputMessage, 500, ResourceUtils.getString(R.string.toast_input_limit));
      this.unlockViewModel = new ViewModelProvider(this).get(ConvUnLockViewModel.class);
      // Loading shows progress, Success runs onUnlockSuccess then hides progress, and Error only
      // hides progress.
      this.unlockViewModel.getState().observe(this.getViewLifecycleOwner(), new Observer<Resource<?>>() {
         @Override
         public void onChanged(Resource<?> resource) {
            if (resource instanceof Resource.Loading) {
               ChatMessageFragment.this.showProgressDialog();
            } else if (resource instanceof Resource.Success) {
               ChatMessageFragment.this.onUnlockSuccess();
               ChatMessageFragment.this.dismissLoading();
            } else if (resource instanceof Resource.Error) {
               ChatMessageFragment.this.dismissLoading();
            }

         }
      });
      // The adapter exists already because onCreateView built it. The frame and bubble tickets are
      // read once from the backpack's current values.
      ChatMessageAdapter adapter = this.messageAdapter;
      BackpackManager backpackManager = BackpackManager.INSTANCE;
      adapter.setTickets((FrameTicket) backpackManager.getFrameTicket().getValue(), (ChatBubbleTicket) backpackManager.getBubbleTicket().getValue());
      this.binding.inputVideoAnimation.setOnClickListener(clicked -> this.onVideoCallClick(clicked));
      this.binding.chatInputBar.etChatMessageInputMessage.setOnClickListener(clicked -> noOpClick(clicked));
      this.binding.chatInputBar.etChatMessageInputMessage.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
            String trimmed = editable.toString().trim();
            // Enables send only for text that is not blank after trimming.
            ChatMessageFragment.this.binding.chatInputBar.ivChatMsgSend.setEnabled(!TextUtils.isEmpty(trimmed));
         }
      });
      this.binding.chatInputBar.etChatMessageInputMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View focused, boolean hasFocus) {
            Tracker.onFocusChange(focused, hasFocus);
            ChatMessageFragment.this.onInputFocusChanged((EditText) focused, hasFocus);
         }
      });
      this.binding.chatInputBar.etChatMessageInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Sends on IME_ACTION_SEND (4) or on an Enter key-down event (code 66, action 0);
            // other actions are passed on by returning false.
            if (actionId != 4 && (event == null || event.getAction() != 0 || event.getKeyCode() != 66)) {
               return false;
            } else {
               ChatMessageFragment.this.onSendMessageClick();
               return true;
            }
         }
      });
      this.binding.chatInputBar.ivChatMsgSend.setOnClickListener(clicked -> this.onSendClick(clicked));
      this.binding.titleBackImage.setOnClickListener(clicked -> this.onEmojiClick(clicked));
      this.binding.titleMoreImage.setOnClickListener(clicked -> this.onMoreClick(clicked));
      this.binding.reportImage.setOnClickListener(clicked -> this.onReportClick(clicked));
      this.binding.ivHeaderGift.setOnClickListener(clicked -> this.onRefreshClick(clicked));
      this.binding.blackImage.setOnClickListener(clicked -> this.onGiftClick(clicked));
      this.binding.titleAvatarLayout.setOnClickListener(clicked -> this.onPhotoClick(clicked));
      this.binding.rightTitleAvatar.setOnClickListener(clicked -> this.onPhotoButtonClick(clicked));
      this.binding.mediaLayout.setOnClickListener(clicked -> this.onCloseMediaClick(clicked));
      this.binding.chatInputBar.ivShowGiftList.setOnClickListener(clicked -> this.onRefreshClick(clicked));
      this.binding.chatInputBar.clSendImg.setOnClickListener(clicked -> this.onPaidPhotoClick(clicked));
   }

   @Override
   public void appendMessages(List<OldConversationMessage> messages, boolean scrollToEnd, boolean hasMore) {
      logger.debug("onChatMessagesChanged :{}", Integer.valueOf(messages.size()));
      if (this.messageAdapter != null) {
         this.onHistoryEnd();
         this.messageAdapter.setMessages(messages, this.conversationWrapper, scrollToEnd, hasMore);
         this.binding.refreshLayout.setVisibility(View.VISIBLE);
         if (scrollToEnd) {
            this.binding.messagesList.scrollToPosition(this.messageAdapter.getItemCount());
         } else {
            this.binding.messagesList.scrollToPosition(messages.size());
         }

      }
   }

   private boolean isQualityUser() {
      // True only for a quality conversation user when the session allows quality marks.
      return this.conversationWrapper != null && this.conversationWrapper.getConversation() != null && this.conversationWrapper.getConversation().getConversationUser() != null && this.conversationWrapper.getConversation().getConversationUser().getIsQuality() && SessionManager.getInstance().isQualityVisible();
   }

   @Override
   public void onTranslationResult(String messageId, OldConversationMessage message) {
      if (this.messageAdapter != null && messageId != null && !messageId.isEmpty()) {
         this.messageAdapter.updateReplyText(messageId, message, this.binding.messagesList);
      }
   }

   @Override
   public void showUnlockedState(boolean unlocked) {
      this.playUnlockGiftSlide();
      if (this.presenter != null) {
         this.presenter.setUnlocked(true, false);
      }

      this.updateInputHint();
   }

   @Override
   public void updateMuteState(CombinedConversationWrapper wrapper, boolean muted) {
      this.binding.titleMuteImage.setVisibility(muted ? View.VISIBLE : View.GONE);
      this.dismissLoading();
   }

   /**
    * The unlock hint with the price appears only when the chat is locked, the user has paid and
    * the first-show flag is cleared, and each time it is shown it logs APP_IM_MSG_EXPOSURE.
    * Otherwise the default hint is set. It needs a loaded current user and does nothing without a
    * presenter.
    */
   private void updateInputHint() {
      boolean hasPaid = SessionManager.getInstance().getCurrentUser().hasPaid();
      boolean showGift = UnlockPrefs.INSTANCE.isFirstShowUnlockConvGift();
      if (this.presenter != null) {
         if (!this.presenter.isUnlocked() && hasPaid && !showGift) {
            this.binding.chatInputBar.etChatMessageInputMessage.setHint(ResourceUtils.formatString(R.string.app_unlock_text, Integer.valueOf(AppInfoManager.getInstance().getUnlockConversationPrice())));
            StatisticUtils.create("APP_IM_MSG_EXPOSURE").putParam("convo_id", this.convoId).report();
         } else {
            this.binding.chatInputBar.etChatMessageInputMessage.setHint(R.string.chat_type_msg);
         }
      }

   }

   /**
    * Compares the hint, not the text: true whenever the input shows a hint other than the default
    * chat hint.
    */
   private boolean hasTypedText() {
      return !TextUtils.equals(this.binding.chatInputBar.etChatMessageInputMessage.getHint(), ResourceUtils.getString(R.string.chat_type_msg));
   }

   /**
    * Does nothing before the gift panel is inflated. The enter animation is not tracked and is not
    * cancelled here.
    */
   private void cancelAnimations() {
      if (this.unlockGiftBinding != null) {
         if (this.unlockGiftAnimatorSet != null) {
            this.unlockGiftAnimatorSet.cancel();
            this.unlockGiftAnimatorSet = null;
         }

         if (this.unlockSlideAnimator != null) {
            this.unlockSlideAnimator.cancel();
            this.unlockSlideAnimator = null;
         }

      }
   }

   /**
    * Inflates the ViewStub only once, since a stub can be inflated a single time. Right-to-left
    * layouts get the send button's gradient colors in reverse order.
    */
   private void inflateUnlockGift() {
      if (this.unlockGiftBinding == null) {
         this.unlockGiftBinding = LayoutChatUnlockGiftBinding.bind(((ViewStub) this.findViewById(R.id.ll_unlock_gift_root)).inflate());
         if (DeviceUtils.isRtlLayout()) {
            this.unlockGiftBinding.llFakeGiftLayout.setBackground(GradientHelper.createHorizontalGradient(DimenUtils.dp2px(34.0F), Color.parseColor("#5D3582")));
            this.unlockGiftBinding.tvUnlockGiftSend.setBackground(GradientHelper.createGradient(GradientDrawable.Orientation.LEFT_RIGHT, DimenUtils.dp2px(34.0F), Color.parseColor("#845fff"), Color.parseColor("#dc5fff")));
         } else {
            this.unlockGiftBinding.llFakeGiftLayout.setBackground(GradientHelper.createHorizontalGradient(DimenUtils.dp2px(34.0F), Color.parseColor("#5D3582")));
            this.unlockGiftBinding.tvUnlockGiftSend.setBackground(GradientHelper.createGradient(GradientDrawable.Orientation.LEFT_RIGHT, DimenUtils.dp2px(34.0F), Color.parseColor("#dc5fff"), Color.parseColor("#845fff")));
         }

         this.unlockGiftBinding.tvUnlockGiftSend.setOnClickListener(clicked -> this.onUnlockGiftTap(clicked));
      }
   }

   /**
    * Debounced. It runs the coin unlock and logs APP_IM_UNLOCK_GIFT_BTN only while the fragment is
    * attached.
    */
   private void onUnlockGiftTap(View view) {
      Tracker.onClick(view);
      if (ClickDebouncer.isDoubleClick()) {
         return;
      }
      if (this.isAdded() && !this.isDetached()) {
         this.unlockWithCoins();
         StatisticUtils.create("APP_IM_UNLOCK_GIFT_BTN").putParam("convo_id", this.convoId).report();
      }
   }

   /**
    * Shows the price and slides the panel in over 250ms, from 160dp right or from -160dp in
    * right-to-left layouts, to its resting place.
    */
   private void playUnlockGiftEnter() {
      if (this.unlockGiftBinding != null) {
         this.unlockGiftBinding.tvUnlockGiftCoins.setText(String.valueOf(AppInfoManager.getInstance().getUnlockConversationPrice()));
         this.unlockGiftBinding.llFakeGiftLayout.setVisibility(View.VISIBLE);
         int offset = DimenUtils.dp2px(160.0F);
         int startX = DeviceUtils.isRtlLayout() ? DimenUtils.dp2px(-160.0F) : offset;

         ObjectAnimator animator = ObjectAnimator.ofFloat(this.unlockGiftBinding.llFakeGiftLayout, "translationX", new float[]{(float) startX, 0.0F});
         animator.setRepeatCount(0);
         animator.setRepeatMode(2);
         animator.setDuration(250L);
         animator.start();
      }
   }

   /**
    * The reverse of the enter slide: from 0 out to the same side offset, and the panel is hidden
    * when the animation ends.
    */
   private void playUnlockGiftSlide() {
      if (this.unlockGiftBinding != null) {
         int offset = DimenUtils.dp2px(160.0F);
         int endX = DeviceUtils.isRtlLayout() ? DimenUtils.dp2px(-160.0F) : offset;

         this.unlockSlideAnimator = ObjectAnimator.ofFloat(this.unlockGiftBinding.llFakeGiftLayout, "translationX", new float[]{0.0F, (float) endX});
         this.unlockSlideAnimator.setRepeatCount(0);
         this.unlockSlideAnimator.setRepeatMode(2);
         this.unlockSlideAnimator.setDuration(250L);
         this.unlockSlideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
               SimpleAnimatorListener.super.onAnimationEnd(animation, isReverse);
               ChatMessageFragment.this.unlockGiftBinding.llFakeGiftLayout.setVisibility(View.GONE);
            }
         });
         this.unlockSlideAnimator.start();
      }
   }

   /**
    * Over 1s with deceleration, alpha holds at 1 through the middle and then drops to 0, while
    * scale rises to 1.2 and shrinks to 0.2. The icon is shown at start and hidden on end or
    * cancel.
    */
   private void playUnlockGiftFade() {
      if (this.unlockGiftBinding != null) {
         ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.unlockGiftBinding.ivAnim, "alpha", new float[]{1.0F, 1.0F, 0.0F});
         ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.unlockGiftBinding.ivAnim, "scaleX", new float[]{1.0F, 1.2F, 0.2F});
         ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.unlockGiftBinding.ivAnim, "scaleY", new float[]{1.0F, 1.2F, 0.2F});
         this.unlockGiftAnimatorSet = new AnimatorSet();
         this.unlockGiftAnimatorSet.setDuration(1000L);
         this.unlockGiftAnimatorSet.setInterpolator(new DecelerateInterpolator());
         this.unlockGiftAnimatorSet.playTogether(new Animator[]{alphaAnimator, scaleXAnimator, scaleYAnimator});
         this.unlockGiftAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
               ChatMessageFragment.this.unlockGiftBinding.ivAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               ChatMessageFragment.this.unlockGiftBinding.ivAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
               ChatMessageFragment.this.unlockGiftBinding.ivAnim.setVisibility(View.VISIBLE);
            }
         });
         this.unlockGiftAnimatorSet.start();
      }
   }

   /**
    * Sends the raw, untrimmed text. The input is cleared only when the presenter reports free
    * access, and non-prime users get the limit bar refreshed and logged when showLimitBar is true.
    */
   private boolean sendTextMessage(boolean showLimitBar) {
      String text = this.binding.chatInputBar.etChatMessageInputMessage.getText().toString();
      if (TextUtils.isEmpty(text)) {
         return false;
      } else {
         this.presenter.sendTextMessage(text);
         if (this.presenter.isFreeAccess()) {
            this.binding.chatInputBar.etChatMessageInputMessage.setText("");
         }

         if (!PrimeManager.getInstance().isPrime() && showLimitBar) {
            this.bottomBarController.getVipFreeView().refresh();
            AnalyticsTracker.getInstance().logEvent("MESSAGE_LIMIT_BAR", new Bundle());
            AnalyticsEventLogger.getInstance().logEvent("MESSAGE_LIMIT_BAR");
         }

         return true;
      }
   }

   private void submitReport(String reason) {
      // Sent only with a full conversation; the partner's uid and managing app id go with the
      // reason.
      if (this.conversationWrapper != null && this.conversationWrapper.getConversation() != null && this.conversationWrapper.getRelationUser() != null) {
         RelationUserWrapper relation = this.conversationWrapper.getRelationUser();
         this.presenter.reportConversation(reason, this.targetUid, relation.getManageAppId());
      }

   }

   /**
    * onCreateView reads the arguments, so the caller must set a bundle on the instance before it
    * is added.
    */
   public static ChatMessageFragment newInstance() {
      return new ChatMessageFragment();
   }

   private void loadChatTags() {
      // Loads the current user, then fetches unlocked media URLs for the partner with that user's
      // token. Results are merged into the shared cache and the list is rebound; errors are
      // ignored.
      SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
         @Override
         public void onUserLoaded(OldUser user) {
            SecretMediaService.getInstance().fetchSecretMedias(ChatMessageFragment.this.targetUid, user.getToken(), new ResultCallback<HashMap<String, String>>() {
               @Override
               public void onError(Throwable error) {
               }

               @Override
               public void onResult(HashMap<String, String> urls) {
                  ChatMessageFragment.this.mediaUrlCache.putAll(urls);
                  if (ChatMessageFragment.this.messageAdapter != null) {
                     ChatMessageFragment.this.messageAdapter.notifyDataSetChanged();
                  }

               }
            });
         }
      });
   }
}
