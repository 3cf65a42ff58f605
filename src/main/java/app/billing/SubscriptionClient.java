package app.billing;

import android.content.Context;

import com.renmeto.videochat.app.data.OldUser;

import app.im.ImLoginCallback;
import app.im.ImMessageListener;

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
