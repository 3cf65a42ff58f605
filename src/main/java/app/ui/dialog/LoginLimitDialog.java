/*
 * Same full-screen, single-button dialog layout, here showing the login-limit message. Pressing OK
 * logs the user out, finishes the current activity and opens the login screen. The back key cannot
 * close it.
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

import app.util.Navigator;

import app.config.SessionManager;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.databinding.DialogCommonTipsBinding;
import com.renmeto.videochat.lite.R;

public class LoginLimitDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener  {
    public LoginLimitDialog(final Activity context){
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
        binding.tvConfirm.setVisibility(View.VISIBLE);
        binding.tvContent.setVisibility(View.VISIBLE);


        // Only OK is offered; the cancel button is hidden, so dismissal always goes through
        // logout.
        binding.tvConfirm.setText(R.string.string_ok);
        binding.tvCancel.setVisibility(View.GONE);
        binding.tvConfirm.setOnClickListener(this);
        binding.tvContent.setText(R.string.string_limit_login_popup);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // The user load serves only as a wait point: all three outcomes call exitApp, and no
        // analytics event is logged.
        SessionManager.getInstance().loadCurrentUser(new UserCallback(){

            @Override
            public void onLoginRequired() {
                exitApp();
            }

            @Override
            public void onUserLoaded(OldUser OldUser) {
                exitApp();
            }

            @Override
            public void onError() {
                exitApp();
            }

        });
    }

    private void exitApp(){
        // Logout runs before the activity check, so it happens even when there is no current
        // activity.
        SessionManager.getInstance().logout();
        Activity currentActivity = CCApplication.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.finish();
            // The finished activity still serves as the context for opening login. With no current
            // activity, only logout runs.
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
