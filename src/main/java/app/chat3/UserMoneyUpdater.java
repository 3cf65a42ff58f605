/*
 * Copies the money value from the send response onto the freshly loaded current user and stores
 * that user through SessionManager. The callback given to that save ignores both of its outcomes.
 */
package app.chat3;

import app.callback.UserCallback;

import app.config.SessionManager;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.response.CheckSensitiveTextResponse;

class UserMoneyUpdater extends UserCallback.UserCallbackBase {

	@Override
	public void onUserLoaded(OldUser user) {
		user.setMoney(response.getExt().getMoney());
		SessionManager.getInstance().setUser(user, new UserUpdateCallback(this));
	}

	final SensitiveTextCallback callback;
	final CheckSensitiveTextResponse response;

	UserMoneyUpdater(final SensitiveTextCallback callback, final CheckSensitiveTextResponse response) {
		this.callback = callback;
		this.response = response;
	}
}
