/*
 * Bottom-sliding dialog that lists gifts, shows the user's balance and passes the user's choices
 * to a GiftSendListener. onViewCreated refreshes the owned gifts, marks the view ready, wires the
 * item and recharge clicks, and starts loading. The gift list arrives through a callback, and
 * viewReady keeps it from touching a destroyed view. Choosing a gift or recharging notifies the
 * listener and then dismisses; back or an outside touch reports cancel.
 */
package com.renmeto.videochat.app.mvp.sendGift;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.databinding.DialogGiftsChooseBinding;
import com.renmeto.videochat.lite.R;

import backpack.BackpackManager;
import app.callback.UserCallback;
import app.config.SessionManager;
import app.util.ClickDebouncer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendGiftDialog extends BaseDialog {
    private Logger logger = LoggerFactory.getLogger(getClass());
    private GiftSendListener listener;
    /**
     * True from onViewCreated until onDestroyView; checked before applying gift data that may
     * arrive after the view is gone.
     */
    private boolean viewReady;
    private DialogGiftsChooseBinding binding;

    private void loadData() {
        logger.debug("initViews");

        // 获取礼物列表数据
        GiftManager.getInstance().getGiftList(new GiftManager.GiftListObserver() {
            @Override
            public void onLoaded(List<List<AppConfigInformation.Gift>> giftsList) {
                if(viewReady && binding.viewGifts!=null) {
                    binding.viewGifts.setData(giftsList);
                }
            }

            @Override
            public void onLoadFailed() {

            }


        });

        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                // Shows the user's current money as the balance.
                binding.tvSendGiftGems.setText(String.valueOf(user.getMoney()));
            }
        });
    }

    private void onGiftClick(View view, int position, AppConfigInformation.Gift gift) {
        // Repeated taps are ignored, so a double tap cannot send the same gift twice.
        if(ClickDebouncer.isDoubleClick()){
            return;
        }
        if (listener != null) {

            listener.onGiftSelected(gift);
            // Dismisses only when a listener exists; without one the dialog stays open.
            dismiss();
        }
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A dim amount of zero leaves the screen behind undimmed, and the window uses the
            // slide-from-bottom animation.
            dialog.getWindow().setDimAmount(0);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideBottomAnimation;
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown so any later gift list callback skips the view.
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Owned gifts are refreshed every time the view is created, before the list loads.
        BackpackManager.INSTANCE.refreshOwnedGifts();

        viewReady = true;
        setCancelOnBack(false);
        setCancelOnTouchOutside(true);

        binding.viewGifts.setOnItemClickListener((itemView, position, gift) -> {
            onGiftClick(itemView, position, gift);
        });
        loadData();
        initListeners();
    }

    @Override
    protected void onBackPressed() {
        // Base handling runs first; the listener is told to cancel only if the tap is not a
        // repeat.
        super.onBackPressed();
        if(ClickDebouncer.isDoubleClick()){
            return;
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onTouchOutside() {
        super.onTouchOutside();
        if(ClickDebouncer.isDoubleClick()){
            return;
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void initListeners(){
        binding.tvSendGiftRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(ClickDebouncer.isDoubleClick()){
                    return;
                }
                if (listener != null) {
                    listener.onRecharge();
                }
                // Dismisses after the recharge tap even when there is no listener.
                dismiss();
            }
        });
    }

    public interface GiftSendListener {
        void onCancel();

        void onGiftSelected(AppConfigInformation.Gift gift);

        void onRecharge();
    }

    public void setGiftListener(GiftSendListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        // Kept in a field so the loaders and listeners can reach the views.
        binding = DialogGiftsChooseBinding.inflate(inflater);

        return binding;
    }
}
