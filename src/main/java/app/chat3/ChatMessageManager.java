/*
 * Stores, loads and sends chat messages for the current user, and passes each stored incoming
 * message to the listeners registered for its session. Incoming messages come through
 * messageListener, which the constructor registers with the IM message handler. Most handlers set
 * a display body, save with notify true, and after a successful save call one method on each
 * listener kept under the saved message's session. Outgoing messages go from sendMessage through
 * sendPrivateMessage to PrivateMessageSender and SensitiveTextCallback, which come back to
 * saveMessage and sendMessageToServer. Every repository call passes the user field, which stays
 * null until setUser runs and is cleared by release.
 */
package app.chat3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.config.AppInfoManager;
import app.config.ImMessageManager;
import app.config.SessionManager;
import app.conversation3.ConversationMessageLoader;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import app.im.conversation.ConversationRepository;
import app.im2.MessageDispatcher;
import app.im2.MessageEventListener;
import app.util.ApiClient2;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.util.TimeUtils;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ExtraMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.parameter.HollaTeamImageJumpMessageParameter;
import com.renmeto.videochat.app.data.parameter.HollaTeamRedirectMessageParameter;
import com.renmeto.videochat.app.data.parameter.HollaTeamThumbnailJumpMessageParameter;
import com.renmeto.videochat.app.data.parameter.MatchPlusConversationMessageParameter;
import com.renmeto.videochat.app.data.parameter.VideoChatFinishMessageParameter;
import com.renmeto.videochat.app.data.request.SendConversationMessageRequest;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息管理类
 */
public class ChatMessageManager {

    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance after
     * a release builds a new manager with a new repository and registers its own listener.
     */
    private static ChatMessageManager instance = null;
    private static final Logger logger = LoggerFactory.getLogger(ChatMessageManager.class);
    /**
     * Guards only creation in getInstance; release and setUser synchronize on the instance, not on
     * this object.
     */
    private static final Object lock = new Object();
    /**
     * 每个会话的事件监听器
     */
    private Map<String, List<MessageEventListener>> conversationListeners = new ConcurrentHashMap<>();
    /**
     * Filled by the config fetch in setUser with a one-element list; saveMessage reads only the
     * first element, and while this is null or empty only type 10001 counts as readable.
     */
    private List<AppConfigInformation> appConfigs;
    /**
     * 消息仓库服务，用来发起异步请求并通知监听者
     */
    private ConversationMessageLoader messageRepository;
    /**
     * Passed to every repository call; null before setUser and again after release.
     */
    private OldUser user;
    /**
     * 监听消息状态，并触发监听回调
     */
    private MessageDispatcher.MessageListener messageListener = new MessageDispatcher.MessageListener() {
        // Overwrites any incoming body with a text naming the conversation user, then reports
        // onVideoPermissionRequest once the save succeeds.
        @Override
        public void onMessage7(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation) {
            // The body names the conversation user. Any incoming body is overwritten.
            oldConversationMessage.setBody(ResourceUtils.getFormattedString(
                    R.string.chat_video_permission_request, conversation.getConversation().getConversationUser().getAvailableName()));
            // notify true makes saveMessage also hand the stored message to ConversationManager
            // before the listeners below run.
            saveMessage(oldConversationMessage, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    // Listeners are looked up by the session of the message the repository
                    // returned; a null list means nothing was ever registered for it, while a list
                    // emptied by removeListener just loops zero times.
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    // These calls run on the main thread, because saveMessage posts its success
                    // callback there.
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onVideoPermissionRequest(obj, conversation);
                    }
                }
            });
        }

        // With a non-empty parameter the body becomes the title parsed from its JSON; with an
        // empty or null parameter the received body is kept. Listeners get onImageJumpMessage.
        @Override
        public void onMessage67(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            String parameter = msg.getParameter();
            if (!TextUtils.isEmpty(parameter)) {
                HollaTeamImageJumpMessageParameter messageParameter = GsonUtils.fromJson(parameter, HollaTeamImageJumpMessageParameter.class);
                msg.setBody(messageParameter.getTitle());
            }
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onImageJumpMessage(obj, conversation);
                    }
                }
            });

        }

        // Builds the body only when a parameter is present; otherwise the received body is saved
        // unchanged. Listeners get onVideoCallAccepted.
        @Override
        public void onMessage9(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            String parameter = msg.getParameter();
            if (!TextUtils.isEmpty(parameter)) {
                MatchPlusConversationMessageParameter messageParameter = GsonUtils.fromJson(parameter, MatchPlusConversationMessageParameter.class);
                // Example: accept id 42 and relation user uid 42 give true, so the text is picked
                // by the relation user's gender; accept id 7 gives false and the neutral text. All
                // three texts name the relation user.
                boolean isMyOperation = messageParameter.getAcceptUseId() == conversation.getRelationUser().getUid();
                if (isMyOperation) {
                    if (conversation.getRelationUser().isFemale()) {
                        msg.setBody(ResourceUtils.getFormattedString(R.string.video_call_request_accepted_tip_f, conversation.getRelationUser().getAvailableName()));
                    } else {
                        msg.setBody(ResourceUtils.getFormattedString(R.string.video_call_request_accepted_tip_m, conversation.getRelationUser().getAvailableName()));
                    }
                } else {
                    msg.setBody(ResourceUtils.getFormattedString(R.string.video_call_request_accepted_tip, conversation.getRelationUser().getAvailableName()));
                }
            }
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onVideoCallAccepted(obj, conversation);
                    }
                }
            });
        }

        // Overwrites the body with a fixed text and reports onVideoCallMissed.
        @Override
        public void onMessage8(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            msg.setBody(ResourceUtils.getStringById(R.string.chat_video_miss_man));
            // The type is forced to 8 before saving, so the stored message and its readable flag
            // use type 8 whatever type it arrived with.
            msg.setMsgType(8);
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onVideoCallMissed(obj, conversation);
                    }
                }
            });
        }

        // Fixed body; reports onVideoChatEnd. onSystemMessage39 saves the same body but reports a
        // different listener method.
        @Override
        public void onMessage1029(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            msg.setBody(ResourceUtils.getStringById(R.string.chat_video_end));
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onVideoChatEnd(obj, conversation);
                    }
                }
            });
        }

        // Body becomes the parsed title when a parameter is present; reports onRedirectMessage.
        @Override
        public void onMessage65(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            String parameter = msg.getParameter();
            if (!TextUtils.isEmpty(parameter)) {
                HollaTeamRedirectMessageParameter messageParameter = GsonUtils.fromJson(parameter, HollaTeamRedirectMessageParameter.class);
                msg.setBody(messageParameter.getTitle());
            }
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onRedirectMessage(obj, conversation);
                    }
                }
            });
        }

        // Body becomes the duration label, one space, then TimeUtils.formatDuration of the
        // parameter's duration; this parameter is the JSON written by sendVideoChatFinishMessage.
        // Without a parameter the received body is kept.
        @Override
        public void onMessage6(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            String parameter = msg.getParameter();
            if (!TextUtils.isEmpty(parameter)) {
                VideoChatFinishMessageParameter messageParameter = GsonUtils.fromJson(parameter, VideoChatFinishMessageParameter.class);
                msg.setBody(ResourceUtils.getStringById(R.string.chat_video_duration) + " " + TimeUtils.formatDuration(messageParameter.getDuration()));
            }
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onVideoChatFinish(obj, conversation);
                    }
                }
            });
        }

        // Same body text as onMessage7, but listeners get onVideoPermissionRequestNotice instead.
        @Override
        public void onMessage40(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            msg.setBody(ResourceUtils.getFormattedString(R.string.chat_video_permission_request, conversation.getConversation().getConversationUser().getAvailableName()));
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onVideoPermissionRequestNotice(obj, conversation);
                    }
                }
            });
        }

        // Body becomes the title from the parsed parameter when one is present; reports
        // onThumbnailJumpMessage.
        @Override
        public void onMessage66(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            String parameter = msg.getParameter();
            if (!TextUtils.isEmpty(parameter)) {
                HollaTeamThumbnailJumpMessageParameter messageParameter = GsonUtils.fromJson(parameter, HollaTeamThumbnailJumpMessageParameter.class);
                msg.setBody(messageParameter.getTitle());
            }
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onThumbnailJumpMessage(obj, conversation);
                    }
                }
            });
        }

        // Fixed body; reports onOnlineTip, the same listener method as
        // onIntimacyLevelParamMessage.
        @Override
        public void onIntimacyLevelMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            msg.setBody(ResourceUtils.getStringById(R.string.string_online_tips_female));
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onOnlineTip(obj, conversation);
                    }
                }
            });
        }

        // Fixed body shared with onMessage1029; reports onVideoChatEndNotice.
        @Override
        public void onSystemMessage39(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            msg.setBody(ResourceUtils.getStringById(R.string.chat_video_end));
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onVideoChatEndNotice(obj, conversation);
                    }
                }
            });
        }

        // Saved with a fixed body and notify true, so ConversationManager still hears of it, but
        // no session listener is called.
        @Override
        public void onUnknownMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            msg.setBody(ResourceUtils.getStringById(R.string.chat_update_tip));
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>());
        }

        // Saved as received, with no body change; reports onGeneralMessage.
        @Override
        public void onGeneralMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onGeneralMessage(obj, conversation);
                    }
                }
            });
        }

        // Saved as received; reports onStatusMessage.
        @Override
        public void onMediaChatMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onStatusMessage(obj, conversation);
                    }
                }
            });
        }

        // Saved as received; reports onNotifyMessage.
        @Override
        public void onRichTextMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onNotifyMessage(obj, conversation);
                    }
                }
            });
        }

        // Saved as received; reports onEventMessage.
        @Override
        public void onLeadVideoCallMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onEventMessage(obj, conversation);
                    }
                }
            });
        }

        // Saved as received and reported through onGeneralMessage, the same listener method as
        // onGeneralMessage above.
        @Override
        public void onMessage41(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onGeneralMessage(obj, conversation);
                    }
                }
            });
        }

        // Saved as received; reports onActionMessage.
        @Override
        public void onUnlockConvMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onActionMessage(obj, conversation);
                    }
                }
            });
        }

        // Saved as received; reports onPromptMessage.
        @Override
        public void onUnlockGiftMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                @Override
                public void onFinished(OldConversationMessage obj) {
                    super.onFinished(obj);
                    List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                    if (messageEventListeners == null) {
                        return;
                    }
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onPromptMessage(obj, conversation);
                    }
                }
            });
        }

        // The body is set and the save runs only inside onFetched, so the message is stored and
        // reported only after the related conversations have been fetched; if onFetched is never
        // called, nothing is saved and no listener hears of it.
        @Override
        public void onIntimacyLevelParamMessage(final OldConversationMessage msg, final CombinedConversationWrapper conversation) {
            ConversationMerger.fetchRelatedConversations(user, conversation, new FetchCallback.LoggingFetchCallback<List<CombinedConversationWrapper>>() {
                @Override
                public void onFetched(List<CombinedConversationWrapper> conversations) {
                    msg.setBody(ResourceUtils.getStringById(R.string.string_intimacy_upgrade));
                    saveMessage(msg, true, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                        @Override
                        public void onFinished(OldConversationMessage obj) {
                            super.onFinished(obj);
                            List<MessageEventListener> messageEventListeners = conversationListeners.get(obj.getSession());
                            if (messageEventListeners == null) {
                                return;
                            }
                            for (MessageEventListener listener : messageEventListeners) {
                                listener.onOnlineTip(obj, conversation);
                            }

                        }
                    });
                }
            });
        }
    };

    /**
     * 初始化消息仓库并注册消息监听
     */
    private ChatMessageManager() {
        // The repository is assigned before the listener is registered, so a handler that fires
        // right after registration already finds it set.
        messageRepository = new ConversationMessageLoader(new ConversationRepository());
        // Registered once per instance; release removes this same listener object.
        ImMessageManager.getInstance().getMessageHandler().addListener(messageListener);
    }

    /**
     * 消息发送成功后，向服务器告知
     */
    final void sendMessageToServer(final CombinedConversationWrapper combinedConversationWrapper, final OldConversationMessage oldConversationMessage) {
        // A null wrapper or message returns without sending anything.
        if (combinedConversationWrapper == null || oldConversationMessage == null) {
            return;
        }
        SendConversationMessageRequest conversationMessageRequest = new SendConversationMessageRequest();
        conversationMessageRequest.setToken(SessionManager.getInstance().getStoredToken());
        conversationMessageRequest.setConvId(combinedConversationWrapper.getConversation().getConvId());
        // Only types 1 and 76 put the body in the request's message field; every type still
        // carries the body as content in the extra message.
        if (oldConversationMessage.getMsgType() == 1 || oldConversationMessage.getMsgType() == 76) {
            conversationMessageRequest.setMessagae(oldConversationMessage.getBody());
        }
        ExtraMessage extraMessage = new ExtraMessage();
        extraMessage.setContent(oldConversationMessage.getBody());
        extraMessage.setType(oldConversationMessage.getMsgType());
        extraMessage.setMessageId(oldConversationMessage.getMessageId());
        extraMessage.setCreateAt(oldConversationMessage.getCreateAtMillis());
        try {
            // The JSON is taken from extraMessage before setExtras runs, so it holds the other
            // fields set above; any exception here is caught and ignored and the request is still
            // sent.
            extraMessage.setExtras(GsonUtils.toJson(extraMessage));
        } catch (Exception e) {
        }
        conversationMessageRequest.setExtraMessage(extraMessage);
        // Sent asynchronously with a callback that ignores the response, so callers never learn
        // whether the server accepted it.
        ApiClient2.getApiService().sendConversationMessage(conversationMessageRequest).enqueue(new ApiClient2.IgnoreResponseCallback<>());
    }

    /**
     * 获取单例
     */
    public static ChatMessageManager getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载消息
     *
     * @param wrapper  会话
     * @param current  当前时间的消息
     * @param limit    限制的长度
     */
    private void loadMessages(final CombinedConversationWrapper wrapper,
                              final OldConversationMessage current, final int limit, final FetchCallback<List<OldConversationMessage>> callback) {
        // A wrapper with no conversation, or a conversation with no user, fails fast. The
        // error is still posted to the main thread, so callers always get results there.
        if (wrapper == null || wrapper.getConversation() == null || wrapper.getConversation().getConversationUser() == null) {
            Navigator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(" conv is null ");
                }
            });
            return;
        }
        // Messages are loaded for the mailbox uid of the conversation user, starting
        // relative to current and capped at limit.
        messageRepository.loadMessages(user, wrapper.getConversation().getConversationUser().getMbxUid(), wrapper, current, limit, new BaseDataSource.GetDataSourceCallback<List<OldConversationMessage>>() {
            @Override
            public void onLoaded(@NonNull final List<OldConversationMessage> messages) {
                // Both outcomes are posted to the main thread, so callback always runs there.
                Navigator.runOnMainThread(() -> deliverResult(callback, messages));
            }

            @Override
            public void onDataNotAvailable() {
                // Unavailable data is reported as onFetched with an empty list, not as onError;
                // onError is reached only through the null checks above.
                logger.warn("onDataNotAvailable");
                Navigator.runOnMainThread(() -> deliverEmpty(callback));
            }

            private void deliverResult(FetchCallback<List<OldConversationMessage>> callback, List<OldConversationMessage> messages) {
                callback.onFetched(messages);
            }

            private void deliverEmpty(FetchCallback<List<OldConversationMessage>> callback) {
                callback.onFetched(new ArrayList<>());
            }
        });

    }

    /**
     * 发送一条文本消息
     */
    public static void sendTextMessage(@NonNull final CombinedConversationWrapper conversationWrapper, @NonNull String text, final FinishCallback<OldConversationMessage> callback) {
        // Type 1 is one of the two types whose body sendMessageToServer also copies into the
        // request's message field.
        sendMessageOfType(conversationWrapper, text, 1, callback);
    }

    /**
     * 发送一条类型为 7 的消息
     */
    public static void sendNoticeMessage(@NonNull final CombinedConversationWrapper conversationWrapper, @NonNull String text, final FinishCallback<OldConversationMessage> callback) {
        // Type 7 messages are saved after the send check, but SensitiveTextCallback does not
        // report types 7, 8 or 9 through sendMessageToServer.
        sendMessageOfType(conversationWrapper, text, 7, callback);
    }

    /**
     * 发送一条指定类型的消息
     */
    public static void sendMessageOfType(@NonNull final CombinedConversationWrapper conversationWrapper, String text, int type, final FinishCallback<OldConversationMessage> callback) {
        // A null parameter is passed on, so the sent message carries no parameter.
        sendMessage(conversationWrapper, text, type, null, callback);
    }

    /**
     * 以当前用户身份发送一条消息
     */
    public static void sendMessage(@NonNull final CombinedConversationWrapper conversationWrapper, String text,
                                   int type, String parameter, final FinishCallback<OldConversationMessage> callback) {
        // The draft is used only when the wrapper has a new conversation; otherwise the method
        // returns without sending and callback is never called.
        OldConversationMessage oldConversationMessage = new OldConversationMessage();
        oldConversationMessage.setBody(text);
        oldConversationMessage.setMsgType(type);
        // Read status starts at 0; PrivateMessageSender sets it to 1 before the request goes out.
        oldConversationMessage.setReadStatus(0);
        oldConversationMessage.setSenderUid(conversationWrapper.getCurrentUserId());

        // Server time, not device time, becomes the sent message's createAt, which
        // sendMessageToServer later reports as createAt in milliseconds.
        final long serverTimeMillis = TimeUtils.getServerTime();
        // 仅通过新会话通道发送
        if (conversationWrapper.hasNewConversationWrapper()) {
            // The copy is what gets sent; session and key are cleared because PrivateMessageSender
            // sets both, from the conversation id and the message id.
            final OldConversationMessage newConversationMessage = new OldConversationMessage(oldConversationMessage);
            newConversationMessage.setParameter(parameter);
            newConversationMessage.setCreateAt(serverTimeMillis);
            newConversationMessage.setSession(null);
            newConversationMessage.setKey(null);
            getInstance().sendPrivateMessage(conversationWrapper, newConversationMessage, callback);
        }
    }

    /**
     * 以会话对方身份发送一条消息
     */
    public static void sendMessageFromRelationUser(@NonNull final CombinedConversationWrapper conversationWrapper, String text,
                                                   int type, String parameter, final FinishCallback<OldConversationMessage> callback) {
        // Same flow as sendMessage, but the draft's sender uid is the relation user's;
        // PrivateMessageSender later sets senderUid from the loaded current user before sending.
        OldConversationMessage oldConversationMessage = new OldConversationMessage();
        oldConversationMessage.setBody(text);
        oldConversationMessage.setMsgType(type);
        oldConversationMessage.setReadStatus(0);
        oldConversationMessage.setSenderUid(conversationWrapper.getRelationUser().getUid());

        final long serverTimeMillis = TimeUtils.getServerTime();
        if (conversationWrapper.hasNewConversationWrapper()) {
            final OldConversationMessage newConversationMessage = new OldConversationMessage(oldConversationMessage);
            newConversationMessage.setParameter(parameter);
            newConversationMessage.setCreateAt(serverTimeMillis);
            newConversationMessage.setSession(null);
            newConversationMessage.setKey(null);
            getInstance().sendPrivateMessage(conversationWrapper, newConversationMessage, callback);
        }
    }


    /**
     * 发送一条视频通话结束消息
     */
    public static void sendVideoChatFinishMessage(@NonNull final CombinedConversationWrapper conversationWrapper, @NonNull String text,
                                                  long duration, int type, final FinishCallback<OldConversationMessage> callback) {
        // The duration is sent as JSON in the parameter, which onMessage6 parses back into the
        // duration text; the caller chooses the type.
        VideoChatFinishMessageParameter videoChatFinishMessageParameter = new VideoChatFinishMessageParameter();
        videoChatFinishMessageParameter.setDuration(duration);
        sendMessage(conversationWrapper, text, type, GsonUtils.toJson(videoChatFinishMessageParameter), callback);
    }

    /**
     * 把当前用户交给消息仓库
     */
    private void updateRepositoryUser() {
        // setUser calls this right after storing the user, so the early return applies only when
        // user is still null.
        if (user == null)
            return;
        messageRepository.removeUser(user);
    }

    /**
     * 增加当前会话消息的监听器
     */
    public void addListener(@Nullable CombinedConversationWrapper conversationWrapper, @NonNull MessageEventListener listener) {
        if (conversationWrapper == null)
            return;
        // A listener is kept under both the old and the new session strings, skipping empty ones,
        // so a message saved under either session reaches it.
        String oldSession = conversationWrapper.getOldConversationSession();
        String newSession = conversationWrapper.getNewConversationSession();
        List<String> sessions = new ArrayList(Arrays.asList(oldSession, newSession));
        for (String session : sessions) {
            if (!TextUtils.isEmpty(session)) {
                List<MessageEventListener> messageEventListeners = conversationListeners.get(session);
                // Copy-on-write: the stored list is replaced rather than changed, so a handler
                // still looping over the old list is not disturbed by this call.
                List<MessageEventListener> newMessageEventListeners = new ArrayList<>();
                if (messageEventListeners != null) {
                    newMessageEventListeners.addAll(messageEventListeners);
                }
                // Duplicates are skipped; adding the same listener twice still gives it one call
                // per message.
                if (!newMessageEventListeners.contains(listener)) {
                    newMessageEventListeners.add(listener);
                }
                conversationListeners.put(session, newMessageEventListeners);
            }
        }
    }

    /**
     * 移除监听器
     */
    public void removeListener(@NonNull CombinedConversationWrapper conversationWrapper, @NonNull MessageEventListener listener) {
        if (conversationWrapper == null)
            return;
        // Both sessions are handled the same way as in addListener, again by storing a copy rather
        // than editing the list in place.
        String oldSession = conversationWrapper.getOldConversationSession();
        String newSession = conversationWrapper.getNewConversationSession();
        List<String> sessions = new ArrayList(Arrays.asList(oldSession, newSession));

        for (String session : sessions) {
            if (!TextUtils.isEmpty(session)) {
                List<MessageEventListener> messageEventListeners = conversationListeners.get(session);
                if (messageEventListeners != null) {
                    // A session without a list, or whose list lacks the listener, is left
                    // untouched; a list emptied here stays in the map.
                    if (messageEventListeners.contains(listener)) {
                        List<MessageEventListener> newMessageEventListeners = new ArrayList<>();
                        newMessageEventListeners.addAll(messageEventListeners);
                        newMessageEventListeners.remove(listener);
                        conversationListeners.put(session, newMessageEventListeners);
                    }
                }
            }
        }

    }

    /**
     * 释放当前用户并注销消息监听
     */
    public final synchronized void release() {
        // After this, repository calls through this object pass a null user, its handlers stop
        // receiving messages, and the next getInstance builds a new manager while holders of this
        // one keep the released one.
        user = null;
        ImMessageManager.getInstance().getMessageHandler().removeListener(messageListener);
        // destroy it
        instance = null;
    }

    /**
     * 设置当前用户，禁止传递null
     */
    public synchronized ChatMessageManager setUser(@NonNull OldUser user) {
        // The user is set before the config fetch starts, so a save made before the fetch returns
        // has a user but still sees only type 10001 as readable.
        this.user = user;
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation appConfigInformation) {
                // Each successful fetch replaces the list with a one-element list; an error keeps
                // the previous value, which stays null if no fetch has succeeded.
                appConfigs = new ArrayList<>();
                appConfigs.add(appConfigInformation);
            }

            @Override
            public void onError(String errorText) {

            }
        });
        // Runs right away, without waiting for the config fetch.
        updateRepositoryUser();
        // Returns this so a call can follow getInstance() in one chain.
        return this;
    }

    /**
     * 将消息标记为发送中并重新存储
     */
    public void resendMessage(CombinedConversationWrapper conversationWrapper, @NonNull final OldConversationMessage oldConversationMessage, FinishCallback<OldConversationMessage> callback) {
        // Read status 1 is stored and the save runs with notify false, so ConversationManager is
        // not told; this method sends nothing to the server.
        oldConversationMessage.setReadStatus(1);
        saveMessage(oldConversationMessage, false, new FinishCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                // The callback gets the wrapper's new session when it has a new conversation,
                // otherwise the session the repository returned.
                String errorSession = message.getSession();
                if (conversationWrapper.hasNewConversationWrapper()) {
                    message.setSession(conversationWrapper.getNewConversationSession());
                } else {
                    message.setSession(errorSession);
                }
                callback.onFinished(message);
            }

            @Override
            public void onError(String errorText) {
                // Save errors are passed through unchanged.
                callback.onError(errorText);
            }
        });

    }

    /**
     * 加载当前会话的消息
     */
    public void fetchMessages(@NonNull final CombinedConversationWrapper combinedConversationWrapper,
                              final OldConversationMessage current, boolean onForward, final int limit,
                              final FetchCallback<List<OldConversationMessage>> callback) {
        // Results arrive on the main thread, with an empty list when the repository has no data.
        loadMessages(combinedConversationWrapper, current, limit, callback);
    }

    /**
     * 移除当前会话的消息
     */
    public void removeMessage(@Nullable final CombinedConversationWrapper combinedConversationWrapper, final FinishCallback<Boolean> callback) {
        final List<OldConversationMessage> messages = new ArrayList<>();
        // The repository is asked to sync the conversation; its Boolean result reaches callback on
        // the main thread, and an error becomes onError with a fixed text, also on the main
        // thread.
        messageRepository.syncConversation(user, combinedConversationWrapper, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull final Boolean aBoolean) {
                logger.debug("remove message {}", aBoolean);
                Navigator.runOnMainThread(() -> notifySuccess(callback, aBoolean));
            }

            @Override
            public void onError() {
                logger.warn("remove message {}");
                Navigator.runOnMainThread(() -> notifyError(callback));
            }

            private void notifySuccess(final FinishCallback<Boolean> callback, final Boolean result) {
                callback.onFinished(result);
            }

            private void notifyError(final FinishCallback<Boolean> callback) {
                callback.onError("failed to remove conversation");
            }
        });
    }


    /**
     * 保存消息到数据库，notify 为 true 时通知会话管理
     */
    public void saveMessage(final OldConversationMessage oldConversationMessage, final boolean notify, final FinishCallback<OldConversationMessage> callback) {
        // Starts empty so that, before the config arrives, the readable check matches only type
        // 10001.
        List<Integer> readableMessageTypes = new ArrayList<>();

        if (appConfigs != null && !appConfigs.isEmpty()) {
            readableMessageTypes = appConfigs.get(0).getReadableMessageTypes();
        }
        // Readable when the type is in the first config's readable types or equals 10001. Example:
        // with readable types [1, 6], type 6 is readable, type 9 is not, and type 10001 is
        // readable whatever the list holds.
        final boolean readable = readableMessageTypes.contains(oldConversationMessage.getMsgType())
                || 10001 == oldConversationMessage.getMsgType();
        oldConversationMessage.setReadableFlag(readable);

        // The write uses the current user field.
        messageRepository.updateMessage(user, oldConversationMessage, new BaseDataSource.SetDataSourceCallback<OldConversationMessage>() {

            @Override
            public void onUpdated(@NonNull final OldConversationMessage message) {

                // Success is posted to the main thread, where callback runs first and then, only
                // when notify is true, ConversationManager receives the stored message.
                Navigator.runOnMainThread(() -> notifyFinished(callback, message, notify));
            }

            private void notifyFinished(FinishCallback<OldConversationMessage> callback, OldConversationMessage message, boolean notify) {
                callback.onFinished(message);
                if (notify) {
                    ConversationManager.getInstance().onMessageReceived(message);
                }
            }

            @Override
            public void onError() {
                // Failure is not posted to the main thread; callback.onError runs on the thread
                // the repository reports on, and ConversationManager is not told.
                logger.warn("save message {} to database failed", oldConversationMessage);
                callback.onError("mOldConversationMessageRepository to call mOldConversationMessageRepository.set()");
            }
        });
    }


    /**
     * 发送私信消息
     */
    public void sendPrivateMessage(@NonNull final CombinedConversationWrapper wrapper,
                                   @NonNull final OldConversationMessage message,
                                   final FinishCallback<OldConversationMessage> callback) {
        // 读取当前用户状态
        PrivateMessageSender sender = new PrivateMessageSender(this, message, wrapper, callback);
        // This method returns before anything is sent; sending continues in
        // PrivateMessageSender.onUserLoaded once the current user has loaded.
        SessionManager.getInstance().loadCurrentUser(sender);
    }
}
