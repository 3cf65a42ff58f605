/*
 * Shows an incoming call panel and turns the user's choice, or a timeout, into accept or reject
 * callbacks. bind fills in the caller's name, the price after any selected coupon and the avatar,
 * and stores the call identifiers. showWithTimeout then makes the root view visible and schedules
 * an automatic reject after a delay taken from remote config. The accept button, the cancel button
 * or the timer pass the stored identifiers to the ReceiveCallListener and, when a conversation is
 * bound, log a click event with the outcome. hide and onDestroy remove the pending automatic
 * reject, so bind should run before the panel is shown.
 */
package app.discover.match;

import android.os.Handler;
import android.view.View;

import backpack.BackpackManager;
import app.config.RemoteConfigManager2;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ResourceUtils;
import app.videocall.LifecyclePanel;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.databinding.ViewPcGirlVideoCallBinding;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.RelationUser;

import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

public class PcGirlCallPopup extends LifecyclePanel {

    private View rootView;
    private ViewPcGirlVideoCallBinding binding;
    private Handler handler;
    private CombinedConversationWrapper conversation;
    private String appKey;
    private String roomId;
    private String callId;
    private long talentUid;
    private ReceiveCallListener listener;

    private PcCouponTicket coupon;
    /**
     * Crops avatars to a circle, skips the fade-in and shows the default match avatar until the
     * image loads.
     */
    private RequestOptions avatarOptions = new RequestOptions().circleCrop().dontAnimate().placeholder(R.drawable.icon_match_default_avatar);
    /**
     * Posted by showWithTimeout and removed by hide and by any later showWithTimeout. It makes the
     * same listener call as reject but reports "auto_reject". It does not hide the panel itself.
     */
    private Runnable autoRejectTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReject(conversation, appKey, roomId);
            }
            if (conversation != null) {
                reportClick("auto_reject");
            }
        }
    };

    public PcGirlCallPopup(View rootView) {
        this.rootView = rootView;
        binding = ViewPcGirlVideoCallBinding.bind(rootView);
        // A Handler built without a Looper uses the current thread's looper, so the popup must be
        // created on a looper thread such as the main thread. The automatic reject runs on that
        // thread.
        handler = new Handler();

        binding.acceptLayout.setOnClickListener(this::onAcceptClick);
        binding.cancelLayout.setOnClickListener(this::onRejectClick);
    }

    /**
     * Reads the relation user through conversation.getConversation(), so callers check that
     * conversation is non-null first. Discount and coupon id are added only when bind stored a
     * coupon. The same map goes to both analytics loggers under one event name.
     */
    private void reportClick(String eventResult) {
        RelationUser user = conversation.getConversation().getRelationUser();
        HashMap<String, String> param = new HashMap<>();
        param.put("talent_uid", String.valueOf(talentUid));
        param.put("from", "bar");
        param.put("result", eventResult);
        param.put("talent_app", user.getAppName());
        param.put("talent_app_version", user.getAppVersion());
        if (coupon != null) {
            param.put("discount", String.valueOf(coupon.getExtras().getDiscount()));
            param.put("coupon_id", String.valueOf(coupon.getId()));
        }
        param.put("room_id", roomId);
        param.put("with_dwh_app_id", String.valueOf(user.getManageAppId()));
        AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_RECEIVED_CLICK", param);
        AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_RECEIVED_CLICK", param);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // hide runs before the fields are nulled so it can still remove the pending task and
        // change the view. Afterwards rootView is null, so neither hide nor showWithTimeout may be
        // called again.
        super.onDestroy();
        hide();
        rootView = null;
        autoRejectTask = null;
    }

    @Override
    public void hide() {
        super.hide();
        rootView.setVisibility(View.GONE);
        // Without this, a panel that was hidden could still reject the call when the delay runs
        // out.
        handler.removeCallbacks(autoRejectTask);
    }

    public void setListener(ReceiveCallListener listener) {
        this.listener = listener;
    }

    /**
     * Public so callers can accept in code as well as through the button. A missing listener only
     * skips the callback, and the event is still logged if a conversation is bound.
     */
    public void accept() {
        if (listener != null) {
            listener.onAccept(conversation, appKey, roomId, callId);
        }
        if (conversation != null) {
            reportClick("accept");
        }
    }

    public void reject() {
        if (listener != null) {
            listener.onReject(conversation, appKey, roomId);
        }
        if (conversation != null) {
            reportClick("reject");
        }
    }

    public interface ReceiveCallListener {
        void onAccept(CombinedConversationWrapper conversation, String appKey, String roomId, String callId);

        void onReject(CombinedConversationWrapper conversation, String appKey, String roomId);
    }

    /**
     * Price example: with a selected, valid coupon it is getDiscountPrice(originPrice,
     * isSelveRenFee); with no coupon or an invalid one it is originPrice. The coupon is stored
     * even when invalid, so reportClick still sends its discount and id.
     */
    public void bind(CombinedConversationWrapper conversation, String appKey, String roomId, String callId) {
        this.conversation = conversation;
        this.appKey = appKey;
        this.roomId = roomId;
        this.callId = callId;

        binding.descriptionText.setText(
                ResourceUtils.getFormattedString(
                        R.string.receive_pc_popup_title,
                        conversation.getRelationUser().getAvailableName()
                )
        );

        int originPrice = conversation.getConversation().getRelationUser().getSelveRenFee();
        boolean isSelveRenFee = conversation.getConversation().getRelationUser().getIsSelveRenFee();
        PcCouponTicket coupon = BackpackManager.INSTANCE.getSelectedPcCoupon();
        this.coupon = coupon;
        int price = (coupon != null && coupon.isValid())
                ? this.coupon.getDiscountPrice(originPrice, isSelveRenFee)
                : originPrice;

        ResourceUtils.setFormattedTextWithCoin(
                R.string.pc_price, binding.priceText, price
        );
        Glide.with(binding.avatar.getContext())
                .load(this.conversation.getRelationUser().getMiniAvatar())
                .apply(this.avatarOptions)
                .into(binding.avatar);

        // Kept only for the talent_uid analytics parameter.
        talentUid = this.conversation.getConversation().getRelationUser().getUid();
    }

    public void showWithTimeout() {
        rootView.setVisibility(View.VISIBLE);
        // Removing the task first leaves only one timer pending, so a repeated show restarts the
        // countdown instead of adding a second reject.
        handler.removeCallbacks(autoRejectTask);
        // postDelayed takes milliseconds, so the configured waiting duration is used as
        // milliseconds.
        handler.postDelayed(
                autoRejectTask,
                RemoteConfigManager2.getInstance().getPcWaitingDuration()
        );
    }

    private void onAcceptClick(View v) {
        // Hands the clicked view to the applog click tracker before the action runs.
        Tracker.onClick(v);
        accept();
    }

    private void onRejectClick(View v) {
        Tracker.onClick(v);
        reject();
    }
}
