/*
 * Base for full-screen, title-less dialog fragments. Subclasses supply the content through a view
 * binding, and the base adds optional back-key and tap-to-dismiss handling. showDialog and
 * dismissNow keep a showing flag in step with the fragment and skip the transaction once the
 * fragment manager has saved state. pendingShow records the last requested visibility so
 * showOrDismiss can replay it. A static count per activity class goes up when a dialog view is
 * created and down on dismissal, and each change is posted on the default EventBus as an
 * ActivityDialogEvent.
 */
package com.renmeto.videochat.app.widget.dialog;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.lite.R;

import java.util.HashMap;

import event.ActivityDialogEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseDialog extends DialogFragment {
    private static final Logger LOG = LoggerFactory.getLogger(BaseDialog.class);

    /**
     * Shared by every dialog instance and keyed by the host activity's class, so two live
     * instances of the same activity class share one count.
     */
    private static final HashMap<Class, Integer> activityDialogCounts = new HashMap<>();

    /**
     * Last requested visibility. showDialog sets it to true even when it skips the show, and a
     * dismissal or view teardown clears it; showOrDismiss reads it.
     */
    private boolean pendingShow;
    private boolean cancelOnBack;
    private boolean cancelOnTouchOutside;
    /**
     * True from a successful show call until the next dismissal; it blocks a second show and a
     * second decrement of the dialog count.
     */
    private boolean showing;

    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener dismissListener;

    protected void onTouchOutside() {
    }

    protected void onBackPressed() {
    }

    @Override
    public void dismiss() {
        // Sends the framework dismiss through dismissNow so the showing flag and the dialog count
        // stay consistent.
        this.dismissNow();
    }

    public void closeDialog() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * This makes the touch on the dimmed area cancel the dialog.
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /**
     * This routes the back button to {@link #onBackPressed()}.
     */
    public void setCancelOnBack(boolean cancelOnBack) {
        this.cancelOnBack = cancelOnBack;
    }

    public boolean isCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    public boolean isCancelOnBack() {
        return cancelOnBack;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window gets an empty match-parent root here; the real content view comes from
        // onCreateView through createBinding.
        RelativeLayout emptyRoot = new RelativeLayout(getActivity());
        emptyRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(emptyRoot);
        dialog.getWindow().setDimAmount(getDimAmount());
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = getAnimationStyle();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press calls onBackPressed once.
                // Returning true stops the default cancel, and when cancelOnBack is false the key
                // falls through to normal Dialog handling.
                if (cancelOnBack && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    BaseDialog.this.onBackPressed();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A subclass must override createBinding and return a binding; its root becomes the
        // fragment view.
        ViewBinding binding = createBinding(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        if (rootView != null) {
            // Touches that child views do not consume reach this listener. With
            // cancelOnTouchOutside set, the subclass hook runs before the dialog closes; otherwise
            // the touch is left unhandled.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (cancelOnTouchOutside) {
                        onTouchOutside();
                        BaseDialog.this.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }

        // The dialog is counted as visible once its view exists, not when show is called, because
        // show only commits a fragment transaction.
        updateDialogCount(true);
    }

    @Override
    public void onDestroyView() {
        // Clears both flags so that a recreated view starts from a not-shown state.
        showing = false;
        pendingShow = false;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Decrements only while showing is still true. dismissNow clears showing before it
        // dismisses, so a dismissal it starts is counted once, in dismissNow itself.
        if (showing) {
            updateDialogCount(false);
        }
        showing = false;
        pendingShow = false;
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }

        super.onDismiss(dialog);
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    public boolean isPendingShow() {
        return pendingShow;
    }

    public boolean isShowing() {
        return showing;
    }

    public void showSafely(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    public void dismissSafely() {
        dismissNow();
    }

    public void dismissNow() {
        // After state is saved the dialog is left in place and showing stays true, but pendingShow
        // is still cleared, so a later showOrDismiss tries to dismiss again.
        if (!isStateLost() && showing) {
            showing = false;
            super.dismissAllowingStateLoss();
            updateDialogCount(false);
        }
        pendingShow = false;
    }

    public void showOrDismiss(FragmentManager fragmentManager) {
        if (pendingShow) {
            showDialog(fragmentManager);
        } else {
            dismissNow();
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Once state is saved the show is skipped, yet pendingShow still becomes true so
        // showOrDismiss can retry. Exceptions from show are printed and swallowed, which leaves
        // showing false.
        if (!isStateLost() && !showing) {
            try {
                show(fragmentManager, getDialogTag());
                showing = true;
                if (showListener != null) {
                    // getDialog may still be null here, because show only schedules the fragment
                    // transaction.
                    showListener.onShow(getDialog());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        pendingShow = true;
    }

    protected boolean isViewRemoving() {
        return getView() == null || isRemoving();
    }

    public float getDimAmount() {
        return 0.48f;
    }

    @StyleRes
    protected int getAnimationStyle() {
        return R.style.DialogDefaultAnimation;
    }

    @Nullable
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        return null;
    }

    private String getDialogTag() {
        // The tag is the class's toString, so all instances of one subclass share a tag in the
        // fragment manager.
        return this.getClass().toString();
    }

    protected boolean isStateLost() {
        return isStateSaved();
    }

    protected void showActivityProgressDialog() {
        Activity activity = getActivity();
        // Only a live BaseActivity host has a progress dialog; with any other host this does
        // nothing.
        if (activity == null || activity.isFinishing() || !(activity instanceof BaseActivity)) {
            return;
        }

        ((BaseActivity) activity).showProgressDialog();
    }

    protected void dismissActivityProgressDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !(activity instanceof BaseActivity)) {
            return;
        }

        ((BaseActivity) activity).dismissProgressDialog();
    }

    // Keeps a per-activity count of visible dialogs and posts it as an event.
    private void updateDialogCount(boolean isDialogShow) {
        try {
            // Nothing is counted while the fragment is detached or the host activity is finishing.
            if (!isAdded()) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            Class activityClass = activity.getClass();
            // A missing entry starts at zero, and the result is clamped at zero. A show at count 2
            // posts 3, while a hide at count 0 posts 0 rather than -1.
            int dialogCount = activityDialogCounts.containsKey(activityClass) ? activityDialogCounts.get(activityClass) : 0;

            if (isDialogShow) {
                dialogCount += 1;
            } else {
                dialogCount -= 1;
            }

            dialogCount = dialogCount >= 0 ? dialogCount : 0;
            activityDialogCounts.put(activityClass, dialogCount);

            // Each change is posted with the activity class so subscribers can tell which screen
            // has dialogs open.
            EventBus.getDefault().post(new ActivityDialogEvent(activityClass, dialogCount));
        } catch (Exception ex) {
            // ignored
        }
    }
}
