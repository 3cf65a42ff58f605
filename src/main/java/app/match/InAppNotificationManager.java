/*
 * Decides whether an incoming chat or intimacy message becomes a top-bar popup on the current
 * screen, and builds that popup. setActivity attaches the manager to a screen and registers its
 * two listeners with ImMessageManager; setUser loads the per-user switches and avatar styling.
 * Chat callbacks store the message and its wrapper in shared volatile fields, then call
 * checkMessageNotification. That method skips messages that are not newer than a stored check time
 * and fetches the conversation asynchronously behind a fetching flag, before showInAppMessage
 * shows the bar. Intimacy messages go to showOnlineTips instead, limited to one tip per 300-second
 * window, and any rejected check clears the pending fields.
 */
package app.match;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.parameter.MediaMessageParameter;
import com.renmeto.videochat.app.data.parameter.TeamRichTextMessageParameter;
import com.renmeto.videochat.app.data.response.IntimacyMessageBean;
import com.renmeto.videochat.app.mvp.chat.ChatRenmetoMessageActivity;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.notification.NotificationCenterActivity;
import com.renmeto.videochat.app.mvp.videoanswer.AgencyVideoAnswerActivity;
import com.renmeto.videochat.app.mvp.videoanswer.VideoAnswerActivity;
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;

import app.util.PrefsManager;
import app.util.TimeUtils;
import app.util.GsonUtils;
import app.util.ResourceUtils;
import app.util.Navigator;
import app.util.StatisticUtils;
import app.util.DeviceUtils;
import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.config.ImMessageManager;
import app.im2.IMCommandDispatcher;
import app.im2.MessageDispatcher;
import contact.ContactTracker;
import app.util.DimenUtils;
import graphics.transform.RoundedCornersTransformation;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InAppNotificationManager {
  private static final Logger LOG = LoggerFactory.getLogger(InAppNotificationManager.class);
  private OldUser user;
  private RequestOptions avatarOptions;
  /**
   * Current host screen; volatile so a write in setActivity is seen by whichever thread runs the
   * callbacks. Every show path checks it with Navigator.isActivityInvalid first.
   */
  private volatile BaseTwoPInviteActivity activity;
  private boolean notificationEnabled = true;
  private boolean onlineNotificationEnabled = true;
  /**
   * Message awaiting display and its conversation. Both are written by listener callbacks and
   * cleared together by clearInAppMessage.
   */
  private volatile CombinedConversationWrapper pendingWrapper;
  private volatile OldConversationMessage pendingMessage;
  /**
   * True while a conversation fetch started by checkMessageNotification is outstanding;
   * showInAppMessage or onError reset it.
   */
  private volatile boolean fetching;
  /**
   * Chat callbacks store the message and wrapper, then run the popup check with onSite false.
   * Intimacy-level messages go to the online-tip path and leave the pending fields untouched.
   */
  private MessageDispatcher.MessageListener conversationListener = new MessageDispatcher.NoOpMessageListener() {
    public void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
      pendingMessage = message;
      pendingWrapper = wrapper;
      checkMessageNotification(false);
    }

    public void onRichTextMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
      // The message body is overwritten with the parsed title, or with the parsed body when the
      // title is empty, so the popup shows that text.
      TeamRichTextMessageParameter richTextMessageParameter = GsonUtils.fromJson(message.getParameter(), TeamRichTextMessageParameter.class);
      pendingMessage = message;
      String title = TextUtils.isEmpty(richTextMessageParameter.getTitle()) ? richTextMessageParameter.getBody() : richTextMessageParameter.getTitle();
      pendingMessage.setBody(title);
      pendingWrapper = wrapper;
      checkMessageNotification(false);
    }

    public void onMediaChatMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
      pendingMessage = message;
      pendingWrapper = wrapper;
      checkMessageNotification(false);
    }

    public void onLeadVideoCallMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
      pendingMessage = message;
      // The body is replaced with the localized guide string before the check. The sender uid is
      // then committed to ContactTracker as the pending target without waiting for the
      // asynchronous fetch.
      pendingMessage.setBody(ResourceUtils.getStringById(R.string.convo_pc_guide_content));
      pendingWrapper = wrapper;
      checkMessageNotification(false);
      ContactTracker.INSTANCE.setPending(true);
      ContactTracker.INSTANCE.setTargetUid(message.getSenderUid());
      ContactTracker.INSTANCE.commit();
    }

    public void onIntimacyLevelMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
      InAppNotificationManager.this.processMessage(wrapper, message);
    }
  };
  /**
   * Only onAccountFrozen acts among these callbacks. It sets the pending message but not the
   * wrapper, which checkMessageNotification fetches by conversation id. It passes onSite true, so
   * a click reports on_site_push.
   */
  private IMCommandDispatcher.NoOpConversationListener inAppListener = new IMCommandDispatcher.NoOpConversationListener() {
    public boolean onMessage(OldConversationMessage message) {
      return false;
    }

    public void onAccountFrozen(OldConversationMessage message) {
      pendingMessage = message;
      checkMessageNotification(true);
    }

    public boolean onVideoChatRequest(OldConversationMessage message) {
      return false;
    }

    public boolean onAcceptVideoChatRequest(OldConversationMessage message) {
      return false;
    }

    public boolean onVideoChatStatus(OldConversationMessage message) {
      return false;
    }

    public boolean onVideoChatTimeNotice(OldConversationMessage message) {
      return false;
    }

    public boolean onVideoChatRequestStatus(OldConversationMessage message) {
      return false;
    }

    public boolean onExchangeVideoChatId(OldConversationMessage message) {
      return false;
    }

    public boolean onVideoChatNotice(OldConversationMessage message) {
      return false;
    }

    public boolean onShowMessageToast(OldConversationMessage message) {
      return false;
    }

    public boolean onAdBanner(OldConversationMessage message) {
      return false;
    }
  };
  /**
   * Set by setChatUserId. showOnlineTips compares it with the online user, so no tip appears for
   * the user whose chat screen is open.
   */
  private long chatUserId;

  /**
   * Screens that suppress chat popups. && binds tighter than ||, so MainActivity counts only while
   * isMatching() is true.
   */
  private boolean isInCallOrChatScreen() {
    return this.activity instanceof VideoCallActivity || this.activity instanceof VideoAnswerActivity || this.activity instanceof MainActivity && ((MainActivity)this.activity).isMatching() || this.activity instanceof AgencyVideoAnswerActivity || this.activity instanceof ChatRenmetoMessageActivity;
  }

  /**
   * Screens that suppress online tips. The list matches isInCallOrChatScreen, except that the
   * notification center is added and the chat screen is dropped; showOnlineTips checks the chat
   * partner instead.
   */
  private boolean isInCallOrNotificationScreen() {
    return this.activity instanceof VideoCallActivity || this.activity instanceof NotificationCenterActivity || this.activity instanceof VideoAnswerActivity || this.activity instanceof MainActivity && ((MainActivity)this.activity).isMatching() || this.activity instanceof AgencyVideoAnswerActivity;
  }

  /**
   * Online-tip entry; a null wrapper or message does nothing. A message created at or before the
   * stored LAST_CHECK_IN_APP_NOTIFICATION_TIME is dropped, otherwise showOnlineTips decides.
   * Dropping calls clearInAppMessage, which also discards any chat message pending at that moment.
   */
  private void processMessage(CombinedConversationWrapper wrapper, OldConversationMessage message) {
    if (wrapper != null && message != null) {
      long lastTime = PrefsManager.getInstance().getLong("LAST_CHECK_IN_APP_NOTIFICATION_TIME");
      // Reads the volatile field once for the log line.
      BaseTwoPInviteActivity current = this.activity;
      LOG.debug("checkMessageNotification time:{}, enable:{}, content:{}, local:{}", new Object[]{message.getCreateAtMillis() <= lastTime, current != null && current.isTopBarEmpty(), this.fetching});
      if (message.getCreateAtMillis() <= lastTime) {
        this.clearInAppMessage();
      } else {
        this.showOnlineTips(wrapper, message);
      }
    }
  }

  /**
   * Drops only the user and the activity. Listeners added in setActivity stay registered, and the
   * pending fields and both switches keep their values.
   */
  private void clearState() {
    this.user = null;
    this.activity = null;
  }

  private void showOnlineTips(CombinedConversationWrapper wrapper, OldConversationMessage message) {
    // Requires all of these: a valid activity, an unread message, online tips switched on, a
    // screen outside isInCallOrNotificationScreen, and a wrapper with a conversation and a
    // relation user. Any miss clears the pending state.
    if (!Navigator.isActivityInvalid(this.activity) && message != null && !message.isRead() && this.onlineNotificationEnabled && !this.isInCallOrNotificationScreen() && wrapper != null && wrapper.getConversation() != null && wrapper.getRelationUser() != null) {
      long onlineLastShowTime = PrefsManager.getInstance().getLong("LAST_SHOW_ONLINE_TOP_BAR");
      // Both times come from TimeUtils.getServerUnixTime, so they share a unit. Last shown at 1000
      // and now 1200 gives 200, so the tip is dropped; at 1300 the gap is 300 and the tip is
      // shown.
      long diff = TimeUtils.getServerUnixTime() - onlineLastShowTime;
      // at most one online top bar every 300 seconds
      if (diff < 300L) {
        this.clearInAppMessage();
      } else {
        String body = message.getParameter();
        LOG.debug("TAG123 parameter:{}}", body);
        // The tip's user id, first name and icon come from the message parameter JSON, not from
        // the wrapper.
        IntimacyMessageBean intimacyMessageBean = GsonUtils.fromJson(body, IntimacyMessageBean.class);
        long chatUserId = intimacyMessageBean.getUser_id();
        if (this.activity instanceof ChatRenmetoMessageActivity && this.chatUserId == chatUserId) {
          this.clearInAppMessage();
        } else {
          // The timestamp is stored before showing, which starts the next 300-second window now.
          PrefsManager.getInstance().putLong("LAST_SHOW_ONLINE_TOP_BAR", TimeUtils.getServerUnixTime());
          this.activity.showOnlineTipTopBar(chatUserId, intimacyMessageBean.getFirst_name(), intimacyMessageBean.getIcon(), ResourceUtils.getStringById(R.string.string_online_tips_female));
        }
      }
    } else {
      this.clearInAppMessage();
    }

  }

  private void showInAppMessage(final OldConversationMessage message, final boolean onSite) {
    // Cleared first, so a new check can start whatever the outcome below.
    this.fetching = false;
    // Shows only when all of these hold: a valid activity, an unread message, popups switched on,
    // and a screen outside isInCallOrChatScreen. The pending wrapper also needs a conversation and
    // a relation user, and its isHollaTeam() must return false.
    if (!Navigator.isActivityInvalid(this.activity) && message != null && !message.isRead() && this.notificationEnabled && !this.isInCallOrChatScreen() && this.pendingWrapper != null && this.pendingWrapper.getConversation() != null && this.pendingWrapper.getRelationUser() != null && !this.pendingWrapper.isHollaTeam()) {
      View view = this.activity.getLayoutInflater().inflate(R.layout.view_in_app_message, null, false);
      ImageView avatarView = view.findViewById(R.id.iv_tp_avater);
      // Glide is bound to the application context, so the image request is not tied to this
      // activity's lifecycle. avatarOptions are built in setUser.
      Glide.with(CCApplication.getInstance()).load(this.pendingWrapper.getRelationUser().getMiniAvatar()).apply(this.avatarOptions).into(avatarView);
      TextView messageView = view.findViewById(R.id.tv_in_app_message);
      TextView titleView = view.findViewById(R.id.tv_tp_first_name);
      titleView.setText(this.pendingWrapper.getRelationUser().getFirstName());
      // For type 76 with a parameter, the text depends on the parsed media type. Types 2 or 4 show
      // the message_photo_two string in brackets, 1 or 3 the message_photo_one string, and
      // anything else the plain body.
      if (message.getMsgType() == 76 && !TextUtils.isEmpty(message.getParameter())) {
        MediaMessageParameter bodyMsg = GsonUtils.fromJson(message.getParameter(), MediaMessageParameter.class);
        if (bodyMsg.getMessageType() != 2 && bodyMsg.getMessageType() != 4) {
          if (bodyMsg.getMessageType() != 1 && bodyMsg.getMessageType() != 3) {
            messageView.setText(message.getBody());
          } else {
            messageView.setText("[" + ResourceUtils.getStringById(R.string.message_photo_one) + "]");
          }
        } else {
          messageView.setText("[" + ResourceUtils.getStringById(R.string.message_photo_two) + "]");
        }
      } else {
        messageView.setText(message.getBody());
      }

      view.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          Tracker.onClick(v);
          // Re-checked at click time, because the pending wrapper may have been cleared or
          // replaced, and the activity finished, after the bar appeared. The click opens the chat
          // of whatever wrapper is pending at that moment.
          if (InAppNotificationManager.this.pendingWrapper != null && !Navigator.isActivityInvalid(InAppNotificationManager.this.activity)) {
            String from = onSite ? "on_site_push" : "msg_pop";
            Navigator.openChatFrom(InAppNotificationManager.this.activity, InAppNotificationManager.this.pendingWrapper, from);
            // A video call screen is finished after the chat is opened from it.
            if (InAppNotificationManager.this.activity instanceof VideoCallActivity) {
              InAppNotificationManager.this.activity.finish();
            }
          }

        }
      });
      // Runs while pendingWrapper is still set, which trackMessagePop reads.
      this.trackMessagePop(message.getParameter());
      this.activity.showTopBar(view, 4, 4000);
    } else {
      this.clearInAppMessage();
    }

  }

  /**
   * Reads the conversation and user from pendingWrapper, so it must run before the pending state
   * is cleared. is_replace_msg is true only when the parameter parses to a map holding
   * agency_series_id, e.g. {"agency_series_id":"9"} gives true. A null result, or a map without
   * that key, gives false.
   */
  private void trackMessagePop(String parameter) {
    Conversation conversation = this.pendingWrapper.getConversation();
    RelationUserWrapper user = this.pendingWrapper.getRelationUser();
    Map<String, String> paramMap = new HashMap();
    paramMap.put("convo_id", conversation.getConvId());
    paramMap.put("with_uid", String.valueOf(user.getUid()));
    paramMap.put("with_dwh_app_id", String.valueOf(user.getManageAppId()));
    paramMap.put("with_country", user.getCountry());
    Map<String, String> params = (Map)GsonUtils.fromJsonTyped(parameter, new TypeToken<Map<String, String>>() {
    });
    paramMap.put("is_replace_msg", String.valueOf(params != null && params.get("agency_series_id") != null));
    StatisticUtils.create("MSG_POP_SHOW").putAllParams(paramMap).submit();
  }

  /**
   * Ignored until setUser has run. The switch is stored per user: uid 42 writes
   * NOTIFICATION_ONLINE_SWITCH42.
   */
  public void setOnlineNotificationEnabled(boolean onlineNotificationEnabled) {
    if (this.user != null) {
      this.onlineNotificationEnabled = onlineNotificationEnabled;
      PrefsManager.getInstance().putBoolean("NOTIFICATION_ONLINE_SWITCH" + this.user.getUid(), onlineNotificationEnabled);
    }
  }

  /**
   * Chat-popup entry; with an invalid activity or no pending message, nothing changes. A message
   * that is not newer than the stored check time is cleared. A newer one starts a conversation
   * fetch, unless one is already running, in which case it is cleared too rather than queued.
   */
  public void checkMessageNotification(final boolean onSite) {
    if (!Navigator.isActivityInvalid(this.activity) && this.pendingMessage != null) {
      long lastTime = PrefsManager.getInstance().getLong("LAST_CHECK_IN_APP_NOTIFICATION_TIME");
      boolean enable = PrefsManager.getInstance().getBoolean("ENABLE_IN_APP_NOTIFICATION", true);
      LOG.debug("checkMessageNotification time:{}, enable:{}, content:{}, local:{}", new Object[]{this.pendingMessage.getCreateAtMillis() <= lastTime, enable, this.activity.isTopBarEmpty(), this.fetching});
      if (this.pendingMessage.getCreateAtMillis() > lastTime && !this.fetching) {
        this.fetching = true;
        ConversationManager.getInstance().getConversationById(this.pendingMessage.getConvId(), false, new FetchCallback<CombinedConversationWrapper>() {
          // pendingMessage is read when the fetch returns, not when it started. If a later message
          // was cleared in the meantime, the field is null and showInAppMessage only clears.
          public void onFetched(CombinedConversationWrapper wrapper) {
            pendingWrapper = wrapper;
            showInAppMessage(pendingMessage, onSite);
          }

          public void onError(String reason) {
            LOG.debug("checkMessageNotification:reason :{}", reason);
            // Only the flag is reset; the pending message stays, so a later check can fetch again.
            fetching = false;
          }
        });
      } else {
        this.clearInAppMessage();
      }
    }

  }

  public void clearInAppMessage() {
    LOG.debug("checkMessageNotification clearInAppMessage");
    this.pendingMessage = null;
    this.pendingWrapper = null;
  }

  /**
   * user must be non-null. The avatar gets 16 dp rounded corners, with the squared corners
   * mirrored for right-to-left layouts. Both switches load from the per-user keys and default to
   * true.
   */
  public void setUser(OldUser user) {
    this.user = user;
    RoundedCornersTransformation transformation = new RoundedCornersTransformation(CCApplication.getInstance(), DimenUtils.dpToPx(16.0F));
    if (DeviceUtils.isRtlLayout()) {
      transformation.setSquaredCorners(true, false, true, false);
    } else {
      transformation.setSquaredCorners(false, true, false, true);
    }

    this.avatarOptions = (new RequestOptions()).transform(transformation).dontAnimate();
    this.notificationEnabled = PrefsManager.getInstance().getBoolean("NOTIFICATION_SWITCH" + user.getUid(), true);
    this.onlineNotificationEnabled = PrefsManager.getInstance().getBoolean("NOTIFICATION_ONLINE_SWITCH" + user.getUid(), true);
  }

  /**
   * Null removes both listeners and a non-null activity adds them, so messages arrive only while
   * an activity is attached.
   */
  public void setActivity(BaseTwoPInviteActivity activity) {
    this.activity = activity;
    if (this.activity == null) {
      ImMessageManager.getInstance().getListenerRegistry().removeConversationListener(this.inAppListener);
      ImMessageManager.getInstance().getMessageHandler().removeListener(this.conversationListener);
    } else {
      ImMessageManager.getInstance().getListenerRegistry().addConversationListener(this.inAppListener);
      ImMessageManager.getInstance().getMessageHandler().addListener(this.conversationListener);
    }

  }

  public void setNotificationEnabled(boolean notificationEnabled) {
    if (this.user != null) {
      this.notificationEnabled = notificationEnabled;
      PrefsManager.getInstance().putBoolean("NOTIFICATION_SWITCH" + this.user.getUid(), notificationEnabled);
    }
  }

  /**
   * The instance is created once, when NotificationHolder is first initialized on the first call.
   */
  public static InAppNotificationManager getInstance() {
    return NotificationHolder.INSTANCE;
  }

  public long getChatUserId() {
    return this.chatUserId;
  }

  public boolean isOnlineNotificationEnabled() {
    return this.onlineNotificationEnabled;
  }

  public boolean isNotificationEnabled() {
    return this.notificationEnabled;
  }

  public void reset() {
    this.clearState();
  }

  public void setChatUserId(long chatUserId) {
    this.chatUserId = chatUserId;
  }

  private static class NotificationHolder {
    private static final InAppNotificationManager INSTANCE = new InAppNotificationManager();
  }
}
