/*
 * Full-screen, untitled dialog telling the user to sign in again, with a single OK button and no
 * cancel button. Pressing OK loads the current user and, when one is available, logs a LOG_OUT
 * analytics event with the sign-in method and result "expired". It then logs out and moves to the
 * login screen. The back key cannot close it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callback.UserCallback;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.Navigator;

import app.config.SessionManager;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.databinding.DialogCommonTipsBinding;
import com.renmeto.videochat.lite.R;

public class ExpiredLogoutDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    public ExpiredLogoutDialog(final Activity context){
        super(context);
    }

    private DialogCommonTipsBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogCommonTipsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Registering this class as the key listener is what lets onKey swallow the back key.
        setOnKeyListener(this);
        Window dialogWindow = this.getWindow();
        WindowManager windowManager=dialogWindow.getWindowManager();
        windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params=dialogWindow.getAttributes();
        // Both dimensions match the parent, and the decor background below is made transparent, so
        // the default dialog frame does not show around the layout.
        params.height=WindowManager.LayoutParams.MATCH_PARENT;
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // The shared tips layout is reused: the confirm button and content are shown and cancel is
        // hidden, leaving OK as the only way out.
        binding.tvConfirm.setVisibility(View.VISIBLE);
        binding.tvContent.setVisibility(View.VISIBLE);


        binding.tvConfirm.setText(R.string.string_ok);
        binding.tvCancel.setVisibility(View.GONE);
        binding.tvConfirm.setOnClickListener(this);
        binding.tvContent.setText(R.string.signup_log_back);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // exitApp runs whatever the outcome of the user load; only onUserLoaded logs first, with
        // method "FB" when isLoginFromFB is true and "phone" otherwise.
        SessionManager.getInstance().loadCurrentUser(new UserCallback(){
            @Override
            public void onUserLoaded(OldUser OldUser) {
                String method = OldUser.isLoginFromFB() ? "FB": "phone";
                // The same event and parameters go to both analytics trackers.
                AnalyticsTracker.getInstance().logEventWithTwoParams("LOG_OUT", "method",method, "result", "expired");
                AnalyticsEventLogger.getInstance().trackEventWithTwoParams("LOG_OUT", "method",method, "result", "expired");
                exitApp();
            }

            @Override
            public void onLoginRequired() {
                exitApp();
            }

            @Override
            public void onError() {
                exitApp();
            }
        });
    }

    private void exitApp(){
        // Logout runs before the activity check, so it happens even when there is no activity to
        // leave.
        SessionManager.getInstance().logout();
        Activity currentActivity = CCApplication.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            // finish only schedules destruction, so the activity can still be the context for
            // opening login. With no current activity, logout still runs but no login screen
            // opens.
            currentActivity.finish();
            Navigator.openLogin(currentActivity);
        }
    }

    // The back key is swallowed so the dialog cannot be dismissed without logging out
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
