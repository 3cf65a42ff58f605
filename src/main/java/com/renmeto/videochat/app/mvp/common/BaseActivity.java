/*
 * Gives activities a shared base: window setup and an analytics handle at creation, one progress
 * dialog that can be shown or dismissed from any thread, permission and Play services checks, and
 * a top-margin helper. The progressDialog field is shared by showProgressDialog,
 * dismissProgressDialog and onDestroy, and each dismissal sets it back to null so the next show
 * builds a fresh dialog.
 */
package com.renmeto.videochat.app.mvp.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.renmeto.videochat.app.CCApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config4.BooleanConstants;
import app.util.PermissionUtils;
import app.util.ProgressDialogFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends AppCompatActivity {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseActivity.class);
    protected Dialog progressDialog;
    protected FirebaseAnalytics gaInstance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When this constant is false the window gets FLAG_SECURE, which blocks screenshots and
        // non-secure displays; it is added before super.onCreate so it applies to the window from
        // the start.
        if (!BooleanConstants.FALSE_VALUE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        // Protected so subclasses can log analytics events once onCreate has run.
        gaInstance = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * True from onSaveInstanceState until the next onResume, so it tells whether the activity is
     * between saving its state and resuming.
     */
    private boolean instanceStateSaved;

    @Override
    protected void onResume() {
        super.onResume();
        instanceStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        instanceStateSaved = true;
        super.onSaveInstanceState(outState);
    }


    /**
     * Request permission and returns true if permission is granted, false if it requests permission and waits for result
     */
    protected boolean checkAndRequestPermission(final String permission, int requestCode) {
        // Returns true without any request when the permission is already held; when it returns
        // false, the user's answer arrives later in onRequestPermissionsResult with the same
        // requestCode.
        boolean result = true;
        if (!PermissionUtils.hasPermission(permission)) {
            result = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return  result;
    }

    public void dismissProgressDialog() {
        // Off the main thread the call reposts itself to the UI thread and returns, so the dialog
        // is only touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
           progressDialog = null;
        }
    }

    protected boolean checkPlayServices(boolean showDialog) {
        boolean result = false;
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        // Checked against the application context; any status other than SUCCESS counts as
        // unavailable.
        if (instance.isGooglePlayServicesAvailable(CCApplication.getInstance()) == ConnectionResult.SUCCESS) {
            result = true;
        }

        if (!result && showDialog) {
            // Only attempted when the caller asks for UI, and the method still returns false right
            // away.
            instance.makeGooglePlayServicesAvailable(this);
        }

        return result;
    }

    public void offsetTopMargin(View view, int dp) {
        // Views whose layout params carry no margins are left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // dp is added to the top margin as given, with no density conversion; for example,
        // topMargin 20 and dp 8 give 28.
        params.setMargins(params.leftMargin, params.topMargin + dp, params.rightMargin, params.bottomMargin);
        view.requestLayout();
    }

    public void showProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
            return;
        }

        // A dialog that is already showing is kept, so repeated calls don't stack dialogs.
        if (null != progressDialog && progressDialog.isShowing()) {
            return;
        }

        progressDialog = ProgressDialogFactory.getInstance().createProgressDialog(this);
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
