/*
 * Runs a login through InHouseVerifyActivity, tagged with the firebase login type. startLogin
 * launches that activity for a result with request code 101 and a slide-in transition. The host
 * must forward its onActivityResult here; the "data" extra becomes a token for the callback, or a
 * cancel is reported. A true return means the result was consumed.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renmeto.videochat.app.mvp.smsverify.InHouseVerifyActivity;
import com.renmeto.videochat.lite.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FireBaseLoginHandler implements LoginFlow {
    private static final Logger LOGGER = LoggerFactory.getLogger(FireBaseLoginHandler.class);
    private LoginFlow.LoginCallback callback;

    public FireBaseLoginHandler(LoginFlow.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false so the host can pass the result to another handler.
        if (requestCode != 101) {
            return false;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String token = data.getStringExtra("data");
                if (!TextUtils.isEmpty(token)) {
                    LOGGER.debug("login success");

                    // Reports fireBase even though the screen is shared with the in-house flow;
                    // the tag comes only from this class.
                    this.callback.onLoggedIn(token, LoginType.fireBase);

                    return true;
                }
            }

        }

        // Reached for a non-OK result, a missing intent, or a null or empty token. It still
        // returns true because the request code belonged to this flow.
        LOGGER.warn("login failed ");
        callback.onCancel();

        return true;
    }

    @Override
    public void startLogin(Activity activity, boolean isGuest) {
        Intent intent = new Intent(activity, InHouseVerifyActivity.class);
        // Sends the string "firebase" so the shared verify screen knows which flow started it.
        intent.putExtra("login_type", LoginType.fireBase.toValue());
        intent.putExtra("isGuest", isGuest);
        activity.startActivityForResult(intent, 101);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_stop_original_place);
    }
}
