/*
 * Send callback for the greeting messages: success is ignored, and every failure, whatever its
 * reason, shows the same fixed toast.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import app.callback.FinishCallback
import util.ToastUtils
import com.core.im.source.entities.OldConversationMessage

class SendMessageCallback : FinishCallback<OldConversationMessage> {
    override fun onFinished(oldConversationMessage: OldConversationMessage) {
        // Nothing to do on success.
    }

    override fun onError(reason: String) {
        ToastUtils.showToast("send failed")
    }
}
