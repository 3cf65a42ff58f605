/*
 * Lazily created, process-wide bridge between Tencent IM SDK messages and the app's
 * OldConversationMessage model. Its constructor registers two conversation listeners on the
 * command dispatcher. onUserLogin installs a ConnectionHelper listener that forwards commands,
 * tagged "tencent", to that dispatcher and messages to the MessageDispatcher. convertToOldMessage
 * reads configs, a cached app config filled by loadAppConfig; until that fetch completes,
 * readability is judged against an empty list.
 */
package app.config;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.IMPrivateMessageExtra;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.ads2.AdsCommandListener;
import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.im2.ConversationEventDispatcher;
import app.im2.IMCommandDispatcher;
import app.im2.MessageDispatcher;
import connection.ConnectionHelper;
import app.imlistener.ImMessageListener;
import app.util.GsonUtils;
import app.util.PrefsManager;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImMessageManager {

    private static final Logger log = LoggerFactory.getLogger(ImMessageManager.class);

    /**
     * volatile plus the double check below means only one instance is built and other threads see
     * it fully constructed.
     */
    private volatile static ImMessageManager instance = null;
    private final IMCommandDispatcher listenerRegistry = new IMCommandDispatcher();
    private final MessageDispatcher messageHandler;

    private List<AppConfigInformation> configs;

    /**
     * Both conversation listeners are registered here, so they are in place before getInstance can
     * return the instance.
     */
    private ImMessageManager() {
        this.listenerRegistry.addConversationListener(new ConversationEventDispatcher());
        this.listenerRegistry.addConversationListener(new AdsCommandListener());
        this.messageHandler = new MessageDispatcher();
    }

    public static ImMessageManager getInstance() {
        if (instance == null) {
            synchronized (ImMessageManager.class) {
                if (instance == null) {
                    instance = new ImMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null only for null input. Otherwise a message always comes back, even with no custom
     * element or an extension that fails to parse; then it carries only key, read status, time and
     * current uid.
     */
    public OldConversationMessage convertToOldMessage(V2TIMMessage imMessage) {
        if (imMessage == null) {
            return null;
        }
        
        OldConversationMessage message = new OldConversationMessage();

        message.setKey(imMessage.getMsgID());

        // The read flag is stored as an int: 1 for read, 0 for unread.
        message.setReadStatus(imMessage.isRead() ? 1 : 0);
        // 秒级时间戳转换为毫秒
        if (imMessage.getTimestamp() < 1_000_000_000_000L) {
            // Values below 10^12 count as seconds: a timestamp of 1_600_000 becomes 1_600_000_000;
            // values at or above 10^12 are kept as milliseconds.
            message.setCreateAt(imMessage.getTimestamp() * 1000L);
        } else {
            message.setCreateAt(imMessage.getTimestamp());
        }
        message.setCurrentUserId(SessionManager.getInstance().getStoredUid());
        
        // 处理自定义消息
        if (imMessage.getCustomElem() != null) {
            if (imMessage.getCustomElem().getData() != null) {
                // The raw custom data bytes are decoded with the platform default charset.
                String body = new String(imMessage.getCustomElem().getData());
                message.setBody(body);
            }

            
            // 解析扩展数据
            if (imMessage.getCustomElem().getExtension() != null) {
                // If parsing throws, the catch below only prints the stack trace, and fields
                // already set before the throw keep their values.
                try {
                    String extension = new String(imMessage.getCustomElem().getExtension());
                    IMPrivateMessageExtra extra = GsonUtils.fromJson(extension, IMPrivateMessageExtra.class);
                    if (extra != null) {
                        // The session path is derived from the conversation id in the extension.
                        message.setSession("/conversations/impl/" + extra.getConvId());
                        message.setConvId(extra.getConvId());
                        message.setMsgType(extra.getMsgType());
                        
                        // 设置消息体（对于特殊消息类型）
                        if (message.getMsgType() == 175) {
                            // For types 175 and 176 the body taken from the custom data is
                            // replaced by a localized string resource.
                            message.setBody(ResourceUtils.getStringById(R.string.string_online_tips_female));
                        } else if (message.getMsgType() == 176) {
                            message.setBody(ResourceUtils.getStringById(R.string.string_intimacy_upgrade));
                        }
                        // Only the first cached config supplies readable types; with no config
                        // loaded the list stays empty and every type but 10001 is marked
                        // unreadable.
                        List<Integer> readTypes = new ArrayList<>();
                        if (configs != null && !configs.isEmpty()) {
                            readTypes = configs.get(0).getReadableMessageTypes();
                        }
                        boolean readable = readTypes.contains(message.getMsgType());
                        // Type 10001 is always readable, whatever the config lists.
                        if (10001 == message.getMsgType()) {
                            readable = true;
                        }
                        message.setReadableFlag(readable);
                        message.setImSendUid(extra.getUid() + "");
                        message.setParameter(extra.getParameter());
                        message.setSenderUid(extra.getUid());
                        message.setMessageId(extra.getId());
                        // Overwrites the key set from the IM message id, so after a successful
                        // parse the key equals the extension id.
                        message.setKey(extra.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return message;
    }

    /**
     * Fetches only while nothing is cached. On success the cache becomes a one-entry list; errors
     * are ignored, so configs stays empty and a later call tries again.
     */
    public void loadAppConfig() {
        if (configs == null || configs.isEmpty()) {
            AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
                @Override
                public void onFetched(AppConfigInformation data) {
                    configs = new ArrayList<>();
                    configs.add(data);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    public void onUserLogin(OldUser user) {
        // The flag is keyed per uid and defaults to true: only an explicitly stored false leads to
        // initUser, while a missing or true flag leads to refreshAll.
        if (!PrefsManager.getInstance().getBoolean("FIREST_INSTALL" + user.getUid(), true)) {
            ConversationManager.getInstance().initUser(user);
        } else {
            ConversationManager.getInstance().refreshAll();
        }
        // Each login installs a fresh listener that routes IM traffic into this manager's two
        // dispatchers.
        ConnectionHelper.getInstance().setImMessageListener( new ImMessageListener() {

            @Override
            public void onCommand(String command) {
                if (listenerRegistry != null) {
                    listenerRegistry.dispatchCommand(command, "tencent");
                }
            }

            @Override
            public void onMessage(OldConversationMessage conversationMessage) {
                if (messageHandler != null) {
                    messageHandler.handleIncomingMessage(conversationMessage, true);
                }
            }

        });
    }

    public IMCommandDispatcher getListenerRegistry() {
        return listenerRegistry;
    }

    public MessageDispatcher getMessageHandler() {
        return messageHandler;
    }
}
