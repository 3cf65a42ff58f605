/*
 * Shows a confirmation before a paid private call, with the call fee (struck through beside a
 * coupon price when a coupon is selected) and a confirm button that reads call or recharge
 * depending on whether the balance covers the fee. The host sets balance, fee and listener before
 * the view is built, and onViewCreated reads them to fill the text and button, then wires the
 * clicks. Afterwards updateBalance or enableCall re-evaluate canCall and relabel the button while
 * the dialog stays open, because confirm only dismisses it when the call is allowed.
 */
package com.renmeto.videochat.app.mvp.chat.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import backpack.BackpackManager;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.exts.MyStrikeThroughSpan;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.databinding.DialogCommonTipsBinding;
import com.renmeto.videochat.lite.R;

import app.analytics.ColorResUtil;
import app.analytics.EventTracker;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ClickDebouncer;
import app.util.ResourceUtils;

public class NoMoneyForCallDialog extends BaseDialog {

    public interface ActionListener {
        void onConfirm(CombinedConversationWrapper wrapper, boolean canCall);

        void onCancel();
    }

    private DialogCommonTipsBinding binding;
    /**
     * True only when the balance strictly exceeds the fee, unless enableCall forces it; it decides
     * both the confirm label and whether confirm closes the dialog.
     */
    private boolean canCall;
    private CombinedConversationWrapper conversationWrapper;
    private ActionListener listener;
    //视图中展示的优惠券
    private PcCouponTicket couponTicket;
    //余额
    int balance;
    //通话费用
    int callFee;

    private void bindClickListeners() {
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Rapid repeated taps are dropped so the listener is not notified twice.
                if (ClickDebouncer.isDoubleClick()) {
                    return;
                }
                // When the call can't be afforded the dialog stays open, so after a recharge
                // updateBalance can flip the button in place; the listener still receives canCall
                // to choose between calling and recharging.
                if (canCall) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onConfirm(conversationWrapper, canCall);
                }
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (ClickDebouncer.isDoubleClick()) {
                    return;
                }
                // The listener hears about the cancel before the dialog is dismissed, and the same
                // cancel event is then logged to both analytics sinks.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                AnalyticsTracker.getInstance().logEventWithParam("PC_POPUP", "action", "cancel");
                AnalyticsEventLogger.getInstance().trackEventWithParam("PC_POPUP", "action", "cancel");
            }
        });
    }

    /**
     * Must run before the view is created, since onViewCreated reads callFee and the button label
     * comes from canCall; it does not relabel the button itself. The comparison is strict: balance
     * 100 and fee 100 give canCall false, so the button says recharge.
     */
    public void setBalanceAndFee(int balance, int callFee) {
        this.balance = balance;
        this.callFee = callFee;
        this.canCall = this.balance > this.callFee;
    }

    /**
     * 修改为可视频状态
     */
    public void enableCall() {
        this.canCall = true;
        updateActionButton();
    }

    /**
     * 余额变动后，更新按钮
     */
    public void updateBalance(int balance) {
        // Touches the binding through updateActionButton, so the view must already exist.
        this.balance = balance;
        this.canCall = this.balance > this.callFee;
        updateActionButton();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts from callFee; a valid conversation overrides it with the partner's own fee and
        // free flag.
        int fee = callFee;
        boolean isFree = false;
        if (EventTracker.isConversationValid(conversationWrapper)) {
            fee = conversationWrapper.getConversation().getConversationUser().getSelveRenFee();
            isFree = conversationWrapper.getConversation().getConversationUser().getIsSelveRenFee();
        }
        couponTicket = BackpackManager.INSTANCE.getSelectedPcCoupon();
        if (couponTicket != null) {
            // Spaces pad the fee so it can be found as a whole token: fee 60 gives " 60 ", and the
            // hint becomes " 60  " followed by the discounted price, used as the format argument.
            String origPrice = " " + fee + " ";
            String origPriceHint = origPrice + " " + couponTicket.getDiscountPrice(fee, isFree);
            // BufferType.SPANNABLE makes the stored text a Spannable, which the cast on the next
            // line relies on.
            binding.tvDescription.setText(ResourceUtils.getFormattedString(R.string.private_call_popup_des, origPriceHint), TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) binding.tvDescription.getText();
            //划掉原价
            int orig_price_start = spannable.toString().indexOf(origPrice);
            MyStrikeThroughSpan span = new MyStrikeThroughSpan(ColorResUtil.getColor(R.color.yellow_ffc100), true);
            spannable.setSpan(span, orig_price_start, orig_price_start + origPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showFeeDescription(fee);
        }
        binding.btnConfirm.setVisibility(View.VISIBLE);
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.tvDescription.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(R.string.private_call_popup_title);
        binding.btnCancel.setText(R.string.string_cancel);
        binding.ivIcon.setVisibility(View.GONE);

        updateActionButton();

        bindClickListeners();
    }

    private void updateActionButton() {
        binding.btnConfirm.setText(canCall ? R.string.string_call : R.string.string_recharge);
    }

    private void showFeeDescription(int fee) {
        binding.tvDescription.setText(ResourceUtils.getFormattedString(R.string.private_call_popup_des, fee));
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
        binding = DialogCommonTipsBinding.inflate(layoutInflater);
        return binding;
    }

}
