/*
 * Same launch-and-result flow as the firebase handler but tagged inHouse. It starts
 * InHouseVerifyActivity for a result with request code 101, reads the "data" extra as a token, and
 * reports either a login or a cancel. Both handlers share code 101 and the same activity, so
 * whichever handler the host asks first consumes the result.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renmeto.videochat.app.mvp.smsverify.InHouseVerifyActivity;
import com.renmeto.videochat.lite.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InHouseLoginHandler implements LoginFlow {
    private static final Logger LOGGER = LoggerFactory.getLogger(InHouseLoginHandler.class);
    private LoginFlow.LoginCallback callback;

    public InHouseLoginHandler(LoginFlow.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the host try other handlers for unrelated request codes.
        if (requestCode != 101) {
            return false;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String token = data.getStringExtra("data");
                if (!TextUtils.isEmpty(token)) {
                    callback.onLoggedIn(token, LoginType.inHouse);
                    return true;
                }
            }
        }

        // A non-OK result, no intent, and an empty token all end here as a cancel, not as an
        // error.
        LOGGER.warn("inHouse login failed");
        callback.onCancel();
        return true;
    }

    @Override
    public void startLogin(Activity activity, boolean isGuest) {
        Intent intent = new Intent(activity, InHouseVerifyActivity.class);
        // The string value of inHouse, which the verify screen reads back to pick its mode.
        intent.putExtra("login_type", LoginType.inHouse.toValue());
        intent.putExtra("isGuest", isGuest);
        activity.startActivityForResult(intent, 101);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_stop_original_place);
    }
}
