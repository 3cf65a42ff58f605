package app.billing;

import android.content.Context;

import com.renmeto.videochat.app.data.OldUser;

import messaging.ImLoginCallback;
import messaging.ImMessageListener;

/**
 * Subscription billing contract. checkSubscription reports its Boolean result through the
 * callback.
 */
public interface SubscriptionClient {

	void init(Context context);

	void connect();

	boolean isReady();

	void checkSubscription(OldUser user, ImLoginCallback<Boolean> callback);

	void purchaseProduct(String productId, String productType);
	void setListener(ImMessageListener listener);
}
