package com.renmeto.videochat.app.mvp.rvc.dialog.ban;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.databinding.UiMatchBanBinding;
import com.renmeto.videochat.lite.R;

import app.util.ResourceUtils;
import app.util.TimeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ban overlay of the first ban group, on the same layout as MatchBanView: ban start, length and a
 * countdown to its end. Confirm hands the ban to the match screen, close dismisses the overlay,
 * and the countdown's end reports that the ban is over.
 */
public class OldBanView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(OldBanView.class);

    private final UiMatchBanBinding viewBinding;
    private CountDownTimer countDownTimer;
    private Function0<Unit> onBanEnd;

    public OldBanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.ui_match_ban, this);
        viewBinding = UiMatchBanBinding.bind(getChildAt(0));
        // Swallows taps so they don't reach the match screen below.
        setOnClickListener(v -> { });
    }

    public void bindBan(PornBanInfo banInfo, Function0<Unit> onConfirm, Function0<Unit> onBanEnd,
                        Function0<Unit> onClose) {
        LOG.debug("bindBan:{}", banInfo);
        this.onBanEnd = onBanEnd;
        setVisibility(VISIBLE);
        viewBinding.tvContact.setVisibility(GONE);
        viewBinding.llBanDesc.setVisibility(VISIBLE);
        viewBinding.tvTitle.setText(ResourceUtils.getStringById(R.string.match_limit_ban_title));
        viewBinding.tvConfirm.setText(ResourceUtils.getStringById(R.string.string_confirm));
        viewBinding.tvBanStartTime.setText(TimeUtils.formatDateTime(banInfo.getBanStartTime() * 1000));
        String[] length = TimeUtils.formatMmSs((banInfo.getBanExpired() - banInfo.getBanStartTime()) * 1000).split(":");
        if (length.length >= 2) {
            viewBinding.tvBanReason.setText(ResourceUtils.getFormattedString("1".equals(banInfo.getBanContextType())
                    ? R.string.match_limit_ban_des1 : R.string.match_limit_ban_des2, length[0], length[1]));
        }
        viewBinding.tvBanReason.setGravity(Gravity.START);
        viewBinding.tvConfirm.setOnClickListener(v -> {
            if (onConfirm != null) onConfirm.invoke();
        });
        viewBinding.ivClose.setOnClickListener(v -> {
            setVisibility(GONE);
            if (onClose != null) onClose.invoke();
        });
        startCountDown(banInfo.getBanExpired());
    }

    /** Stops the countdown; the end callback is dropped, so it won't fire for this ban. */
    public void clearBan() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        onBanEnd = null;
    }

    private void startCountDown(long endTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Both in seconds; a ban already over starts no timer.
        long left = endTime - TimeUtils.getServerUnixSeconds();
        if (left <= 0) return;
        countDownTimer = new CountDownTimer(left * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                viewBinding.tvBanEndCount.setText(TimeUtils.formatMmSs(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                if (onBanEnd != null) onBanEnd.invoke();
            }
        };
        countDownTimer.start();
    }
}
