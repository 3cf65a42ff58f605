/*
 * Handles the send result for the message held by PrivateMessageSender. It may refresh the user's
 * money, sets the message's send status from the response, and reports most sent messages to the
 * server. Each fetched result ends with a save using notify true, whose outcome goes to the
 * original callback. On error it shows a toast and passes the error on without saving.
 */
package app.chat3;

import android.util.Log;

import app.callback.FetchCallback;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import util.ToastUtils;

import app.config.SessionManager;

import com.renmeto.videochat.app.data.response.CheckSensitiveTextResponse;

import java.util.HashMap;
import java.util.Map;

class SensitiveTextCallback implements FetchCallback<CheckSensitiveTextResponse> {

    final PrivateMessageSender sender;

    @Override
    public void onFetched(CheckSensitiveTextResponse checkSensitiveTextResponse) {

        Log.e("TxImMessage", "发送消息接口调用成功：" + checkSensitiveTextResponse + sender.message);
        // A money value of 0 still updates; only a missing ext or a negative value skips it. Any
        // exception while starting the update is caught and ignored.
        if (checkSensitiveTextResponse.getExt() != null
                && checkSensitiveTextResponse.getExt().getMoney() >= 0) {
            try {
                SessionManager.getInstance().loadCurrentUser(new UserMoneyUpdater(this, checkSensitiveTextResponse));
            } catch (Exception e) {
            }
        }
        // Three outcomes: isSend gives status 3 and, for types other than 7, 8 and 9, a server
        // report; otherwise isPass gives status -1; otherwise status 2, with a SEND_PHOTO_FAILED
        // event logged for type 76.
        if (checkSensitiveTextResponse.isSend()) {
            sender.message.setSendStatus(3);
            sender.message.setReadStatus(1);
            if (sender.message.getMsgType() != 7 &&
                    sender.message.getMsgType() != 8
                    && sender.message.getMsgType() != 9) {
                sender.owner.sendMessageToServer(sender.wrapper, sender.message);
            }
        } else if (checkSensitiveTextResponse.isPass()) {
            sender.message.setSendStatus(-1);
        } else {
            sender.message.setSendStatus(2);
            if (sender.message.getMsgType() == 76) {
                Map<String, String> params = new HashMap<>(1);
                params.put("reason", "review_failed");
                AnalyticsTracker.getInstance().logEventWithMap("SEND_PHOTO_FAILED", params);
                AnalyticsEventLogger.getInstance().trackEventWithMap("SEND_PHOTO_FAILED", params);
            }
        }
        // Every fetched outcome is saved, including a message that was not sent.
        sender.owner.saveMessage(sender.message, true, sender.callback);
    }

    @Override
    public void onError(String errorText) {
        ToastUtils.showToast(errorText);
        sender.callback.onError(errorText);
    }

    SensitiveTextCallback(final PrivateMessageSender sender) {
        this.sender = sender;
    }
}
