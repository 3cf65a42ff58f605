/*
 * Receives messages from the V2TIM SDK and fans them out to registered ImMessageListener objects.
 * It also fetches conversation state and message history from the SDK, converting SDK messages
 * into OldConversationMessage through ImMessageManager. It is a lazily created singleton whose
 * lifecycle ImManager drives: after login it sets serverTime and attaches the advanced listener,
 * and on logout it detaches it. Incoming messages are filtered by serverTime and routed by the
 * custom element's description. The fetch methods answer through callbacks and fall back to
 * unchanged local data when an SDK conversation query fails.
 */
package app.im;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;
import app.config.ImMessageManager;
import connection.ConnectionHelper;
import messaging.ImMessageListener;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImMessageCenter {

    /**
     * Lower bound for incoming message timestamps. It stays zero until setServerTime is called, so
     * until then no message is filtered out by time.
     */
    private long serverTime;

    private static final Logger logger = LoggerFactory.getLogger(ImMessageCenter.class);

    /**
     * Listeners are only ever added. Each one gets every dispatched message in insertion order,
     * and a listener added twice is called twice.
     */
    private final List<ImMessageListener> listeners = new ArrayList<>();

    /**
     * Only onRecvNewMessage does any work; the other overrides just call the default
     * implementation, so receipts, revokes and modifications are not passed on.
     */
    private V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        // 收到新消息
        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            if (v2TIMMessage == null) return;
            dispatchMessage(v2TIMMessage);
        }

        // 收到 C2C 已读回执
        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        // 收到消息撤回
        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }

        // 收到消息已读回执
        @Override
        public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvMessageReadReceipts(receiptList);
        }

        // 收到消息修改通知
        @Override
        public void onRecvMessageModified(V2TIMMessage v2TIMMessage) {
            super.onRecvMessageModified(v2TIMMessage);

        }
    };

    /**
     * Non-custom elements are ignored entirely, as are custom messages without an element.
     * "private" and "system" are handled the same way: converted, marked not loaded and given to
     * each listener's onMessageReceived.
     */
    private void dispatchMessage(V2TIMMessage v2TIMMessage) {
        // messages timestamp prior to serverTime are ignored
        if (v2TIMMessage.getTimestamp() < serverTime) return;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {//自定义消息
            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
            if (v2TIMCustomElem != null) {
                String type = v2TIMCustomElem.getDescription();
                if ("private".equals(type)) {
                    OldConversationMessage message = ImMessageManager.getInstance().convertToOldMessage(v2TIMMessage);
                    // Marked not loaded, as history messages are in fetchHistory.
                    message.setLoaded(false);
                    logger.debug("TxImMessage 腾讯云 privete 消息解析   onMessage receive : {}" + message);

                    for (ImMessageListener listener : listeners) {
                        listener.onMessageReceived(message);
                    }

                } else if ("system".equals(type)) {
                    OldConversationMessage oldConversationMessage = ImMessageManager.getInstance().convertToOldMessage(v2TIMMessage);
                    oldConversationMessage.setLoaded(false);
                    logger.debug("TxImMessage 腾讯云 system 消息解析  onMessage receive : {}" + oldConversationMessage);

                    for (ImMessageListener listener : listeners) {
                        listener.onMessageReceived(oldConversationMessage);
                    }
                } else {
                    //获取消息二进制数据(自定义消息数据)
                    if(v2TIMCustomElem.getData() != null) {
                        // Any other description, including null, counts as a command. The payload
                        // is decoded with the platform default charset, matching
                        // sendCommandMessage's encoding, and a custom message with no data is
                        // dropped.
                        String command = new String(v2TIMCustomElem.getData());

                        logger.debug("TxImMessage 腾讯云 command 消息解析  onMessage receive : {}" + command);
                        for (ImMessageListener listener : listeners) {
                            listener.onCommandReceived(command);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the input order and wraps the same Conversation objects, so fields that
     * fetchConversations updated show up in the result.
     */
    private List<CombinedConversationWrapper> wrapConversations(List<Conversation> list) {
        List<CombinedConversationWrapper> wrappers = new ArrayList<>();
        for (Conversation conversation : list) {
            wrappers.add(new CombinedConversationWrapper(new ConversationWrapper(conversation)));
        }
        return wrappers;
    }

    private static volatile ImMessageCenter instance = null;

    public static ImMessageCenter getInstance() {
        // Double-checked locking: the volatile field and the second read inside the lock ensure
        // one instance is created and that other threads see it fully built.
        ImMessageCenter NIMManager = instance;
        if (NIMManager == null) {
            synchronized (ImMessageCenter.class) {
                NIMManager = instance;
                if (NIMManager == null) {
                    NIMManager = new ImMessageCenter();
                    instance = NIMManager;
                }
            }
        }
        return NIMManager;
    }

    public void fetchConversation(@NonNull Conversation conversation,
                                         FetchCallback.LoggingFetchCallback<CombinedConversationWrapper> callback) {
        List<Conversation> conversationList = new ArrayList<>();
        conversationList.add(conversation);
        // Delegates to the list fetch with a single element. callback gets the first result, or a
        // fresh wrap of the input conversation if the list comes back empty.
        fetchConversations(conversationList, new FetchCallback.LoggingFetchCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> list) {
                if(list != null && list.size() > 0) {
                    callback.onFetched(list.get(0));
                } else {
                    callback.onFetched(new CombinedConversationWrapper(new ConversationWrapper(conversation)));
                }
            }
        });
    }

    public void fetchConversations(final List<Conversation> conversationList,
                                   final FetchCallback<List<CombinedConversationWrapper>> callback) {
        // 空列表检查
        if (conversationList == null || conversationList.isEmpty()) {
            // An empty list is answered at once without calling the SDK.
            callback.onFetched(wrapConversations(conversationList));
            return;
        }

        List<String> imMbxUidList = new ArrayList<>();
        final Map<String, Conversation> imMbxUid2ConversationMap = new HashMap<>();

        // Only conversations with a user and a non-empty mbxUid are queried. The key is "c2c_"
        // plus the mbxUid, so mbxUid 42 gives "c2c_42", and it maps SDK results back to local
        // conversations. If two conversations share an mbxUid, only the last one in the list is
        // updated. Conversations skipped here are still returned, just not updated.
        for (Conversation conversation : conversationList) {
            if (conversation.getConversationUser() != null && !TextUtils.isEmpty(conversation.getConversationUser().getMbxUid())) {
                imMbxUidList.add("c2c_" + conversation.getConversationUser().getMbxUid());
                imMbxUid2ConversationMap.put("c2c_"+conversation.getConversationUser().getMbxUid(), conversation);
            }
        }
        V2TIMManager.getConversationManager().getConversationList(imMbxUidList, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                // SDK conversations with no last message or no message id are skipped, so their
                // local unread count is also left as it is.
                for (V2TIMConversation conversation : v2TIMConversations) {
                    V2TIMMessage lastMsg = conversation.getLastMessage();
                    if (lastMsg == null || lastMsg.getMsgID() == null) continue;
                    Conversation conversationItem = imMbxUid2ConversationMap.get(conversation.getConversationID());
                    if (conversationItem != null) {
                        OldConversationMessage newLatestMessage = ImMessageManager.getInstance().convertToOldMessage(lastMsg);
                        // old message exists and older than new message
                        OldConversationMessage oldMessage = conversationItem.getLatestMessage();
                        // The local latest message is replaced when there is none, when its id is
                        // empty, or when the SDK one is strictly newer. For example, local at 5000
                        // ms and SDK at 6000 ms replaces it, while equal times keep the local one.
                        if (oldMessage == null || TextUtils.isEmpty(conversationItem.getLatestMessageId()) || (newLatestMessage != null && oldMessage.getCreateAtMillis() < newLatestMessage.getCreateAtMillis())) {
                            conversationItem.setLatestMessage(newLatestMessage);
                            conversationItem.setLatestMessageId(newLatestMessage.getMessageId());
                        }
                        // The unread count always comes from the SDK, even when the local latest
                        // message is kept.
                        conversationItem.setUnReadCount(conversation.getUnreadCount());
                    }
                }
                // callback receives the whole input list in its original order, whether or not
                // each item was updated.
                callback.onFetched(wrapConversations(conversationList));
            }

            @Override
            public void onError(int code, String desc) {
                ConnectionHelper.getInstance().checkImStatus();
                logger.error("tencent getConversation error code:{" + code + "},message:{" + desc + "}");
                // On error the caller still receives the unchanged local conversations, after an
                // IM status check.
                callback.onFetched(wrapConversations(conversationList));
            }
        });
    }

    public void fetchHistory(String mbxUid, OldConversationMessage anchor, int count, final BaseDataSource.GetDataSourceCallback<List<OldConversationMessage>> callback) {
        if(TextUtils.isEmpty(mbxUid)) {
            callback.onDataNotAvailable();
            Log.e("TxImMessage", "腾讯云消息查询失败"+" failure, code:" + "-1" + ", desc:" + " mbxUid is null");
            return;
        }
        long lastMsgTime;

        // Without an anchor the start time is 0. Otherwise the anchor's time text is parsed as
        // milliseconds and divided by 1000, so "1500000" becomes 1500. A non-numeric time text
        // throws NumberFormatException before any SDK call.
        if(anchor == null) {
            lastMsgTime = 0;
        } else {
            lastMsgTime = Long.parseLong(anchor.getTimeText());
            lastMsgTime = lastMsgTime / 1000;
        }

        //配置获取选项
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);//获取云端更老的消息
        option.setCount(count);//获取消息个数
        option.setUserID(mbxUid);//获取此用户的的消息
        option.setGetTimeBegin(lastMsgTime);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                Log.e("TxImMessage", "查询腾讯云远端消息 onSuccess: " + v2TIMMessages.size());
                List<OldConversationMessage> messages = new ArrayList<>();
                // Messages are converted in the order the SDK returns them, and each is marked not
                // loaded; the list goes to onLoaded even when it is empty.
                for(V2TIMMessage v2TIMMessage : v2TIMMessages) {
                    OldConversationMessage conversationMessage = ImMessageManager.getInstance().convertToOldMessage(v2TIMMessage);
                    conversationMessage.setLoaded(false);
                    messages.add(conversationMessage);
                }
                callback.onLoaded(messages);
            }

            @Override
            public void onError(int code, String desc) {
                // A failure triggers the IM status check and reports onDataNotAvailable, the same
                // result as an empty mbxUid above.
                ConnectionHelper.getInstance().checkImStatus();
                Log.e("TxImMessage", "腾讯云消息查询失败"+" failure, code:" + code + ", desc:" + desc);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Called by ImManager after a successful login and paired with removeAdvancedListener on
     * logout. Both use the same listener instance, so removal matches what was added.
     */
    public void addAdvancedListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    public void setServerTime(long serverTime) {
        // Set by ImManager after each successful login; dispatchMessage drops messages stamped
        // earlier than this value.
        this.serverTime = serverTime;
    }

    public void addListener(ImMessageListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedListener() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }
}
