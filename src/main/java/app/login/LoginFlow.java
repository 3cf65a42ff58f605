/*
 * Contract for a login method: startLogin launches it from an activity, and onActivityResult
 * consumes the result and reports to the LoginCallback.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

public interface LoginFlow {

    interface LoginCallback {
        void onLoggedIn(String token, LoginType loginType);

        void onCancel();
    }

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void startLogin(Activity activity, boolean isGuest);
}
