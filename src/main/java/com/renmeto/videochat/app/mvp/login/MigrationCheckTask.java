/*
 * Once SessionManager has loaded the current guest user, sends a migration check that pairs that
 * user's token with the new provider token and type. The presenter, token and type stay on the
 * task so that MigrationCheckCallback can read them when the answer arrives.
 */
package com.renmeto.videochat.app.mvp.login;

import app.callback.UserCallback;
import app.login.LoginType;
import app.util.ApiClient2;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.MigrationRequest;

class MigrationCheckTask extends UserCallback.UserCallbackBase {
    final LoginPresenter presenter;
    final String loginToken;
    final LoginType loginType;


    @Override
    public void onUserLoaded(OldUser user) {
        MigrationRequest request = new MigrationRequest();
        request.setLoginToken(loginToken);
        request.setLoginType(loginType.toType());
        request.setToken(user.getToken());
        MigrationCheckCallback callback = new MigrationCheckCallback(this);
        ApiClient2.getApiService().migrationCheck(request)
                .enqueue(callback);
    }

    MigrationCheckTask(LoginPresenter presenter, String loginToken, LoginType loginType) {

        this.presenter = presenter;
        this.loginToken = loginToken;
        this.loginType = loginType;
    }
}
