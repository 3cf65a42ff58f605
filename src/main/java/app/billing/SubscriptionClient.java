package app.billing;

import android.content.Context;

import com.renmeto.videochat.app.data.OldUser;

import messaging.ImLoginCallback;
import messaging.ImMessageListener;

/**
 * The IM client: logs in and out, sends command messages and takes a message listener (it does
 * no billing). login reports its Boolean result through the callback.
 */
public interface SubscriptionClient {

	void init(Context context);

	void logout();

	boolean isReady();

	void login(OldUser user, ImLoginCallback<Boolean> callback);

	void sendCommandMessage(String content, String mbxUid);
	void setListener(ImMessageListener listener);
}
