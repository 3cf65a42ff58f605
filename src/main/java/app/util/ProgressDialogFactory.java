/*
 * Lazily created singleton that builds a small centered loading dialog for a given activity, sized
 * 82 dp square, which ignores outside touches and the back key. Each call returns a new Dialog
 * that the caller must show and dismiss.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renmeto.videochat.lite.R;

public class ProgressDialogFactory {

    private static ProgressDialogFactory instance;

    public static ProgressDialogFactory getInstance() {
        if (instance == null) {
            instance = new ProgressDialogFactory();
        }
        return instance;
    }

    public Dialog createProgressDialog(Activity activity) {

        Dialog progressDialog = new Dialog(activity, R.style.AppTheme_Dialog_Transparent);
        LayoutInflater inflate = activity.getLayoutInflater();
        View v = inflate.inflate(R.layout.dialog_progressbar, null);
        progressDialog.setContentView(v);
        Window dialogWindow = progressDialog.getWindow();
        // Sizing is applied to the window attributes after setContentView, so the dialog window is
        // a fixed square regardless of the inflated layout's own size.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DimenUtils.dpToPx(82.0F); // 宽度
        lp.height = DimenUtils.dpToPx(82.0F); // 高度
        dialogWindow.setAttributes(lp);
        progressDialog.setCanceledOnTouchOutside(false);

        //监听返回按键
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key stops it from cancelling the dialog; other keys return
                // false and are handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        return progressDialog;
    }
}
