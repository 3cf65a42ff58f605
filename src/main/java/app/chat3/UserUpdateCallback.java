/*
 * Receives the outcome of the user save started by UserMoneyUpdater; both methods do nothing, so
 * neither success nor failure is acted on.
 */
package app.chat3;

import app.callback.FinishCallback;

import com.renmeto.videochat.app.data.OldUser;

class UserUpdateCallback implements FinishCallback<OldUser> {

	@Override
	public void onFinished(OldUser user) {

	}

	@Override
	public void onError(String errorText) {

	}

	final UserMoneyUpdater updater;

	UserUpdateCallback(final UserMoneyUpdater updater) {
		this.updater = updater;
	}
}
