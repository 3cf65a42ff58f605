package connection;

import com.core.im.source.entities.OldConversationMessage;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;

import app.billing.SubscriptionClient;
import app.config.SessionManager;
import app.im.ImManager;
import app.imlistener.ImMessageListener;
import messaging.ImLoginCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app's one IM connection: logs the session's user in and out of the IM client, sends the
 * app's command messages and hands what arrives to the listener the app set.
 */
public class ConnectionHelper {
    private static final Logger logger = LoggerFactory.getLogger(ConnectionHelper.class);

    private static final ConnectionHelper instance = new ConnectionHelper();

    private final SubscriptionClient client = new ImManager();
    private boolean initialized;
    private volatile ImMessageListener imMessageListener;

    public static ConnectionHelper getInstance() {
        return instance;
    }

    private synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        initialized = true;
        client.init(CCApplication.getInstance());
        client.setListener(new messaging.ImMessageListener() {
            @Override
            public void onMessageReceived(OldConversationMessage message) {
                ImMessageListener listener = imMessageListener;
                if (listener != null) {
                    listener.onMessage(message);
                }
            }

            @Override
            public void onCommandReceived(String command) {
                ImMessageListener listener = imMessageListener;
                if (listener != null) {
                    listener.onCommand(command);
                }
            }
        });
    }

    public void setImMessageListener(ImMessageListener listener) {
        imMessageListener = listener;
    }

    public void onLogin(OldUser user, ImLoginCallback<Boolean> callback) {
        ensureInitialized();
        logger.debug("IM login for {}", user == null ? null : user.getUid());
        client.login(user, callback);
    }

    public void onLogout() {
        ensureInitialized();
        client.logout();
    }

    /** Logs in again when the session has a user but the IM client is neither logged in nor logging in. */
    public void checkImStatus() {
        ensureInitialized();
        if (SessionManager.getInstance().isLoggedIn() && !client.isReady()) {
            client.login(SessionManager.getInstance().getCurrentUser(), null);
        }
    }

    public void sendMessage(String message, String mbxUid) {
        ensureInitialized();
        client.sendCommandMessage(message, mbxUid);
    }
}
