/*
 * Asks the user to confirm blocking the target user in a dialog, sends the block request to the
 * server and, if it succeeds, applies the block on this device. Confirming calls requestBlock. Its
 * Retrofit callback runs blockLocally when the response is successful or carries result code 2,
 * and only logs any other outcome. blockLocally shows a toast, reports a statistic once the
 * target's user record loads, and posts BlockUserEvent after the conversation lookup ends. The
 * listener variant also forwards confirm, cancel and dismiss to the caller.
 */
package app.block

import org.greenrobot.eventbus.EventBus
import app.callback.FetchCallback
import app.callback.FinishCallback
import app.chat3.ConversationManager
import app.config.SessionManager
import app.service.UserService
import app.util.ApiClient2
import app.util.ResourceUtils
import app.util.ResponseUtils
import app.util.StatisticUtils
import util.ToastUtils
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.request.TargetUidReq
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog
import com.renmeto.videochat.lite.R
import event.BlockUserEvent
import ui.BlockView
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import payment.googleplay.ResultCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlockCase(val source: String, val targetUid: Long, private val view: BlockView) {

    private val logger: Logger = LoggerFactory.getLogger("BlockCase")

    /**
     * If the view has no fragment manager, no dialog is shown and no block request can be sent.
     */
    fun showBlockDialog() {
        val fm = view.fragmentManager
        if (fm != null) {
            val builder = BaseCommonDialog.Builder()
            builder.setSubtitle(ResourceUtils.getStringById(R.string.block_tips_1))
                .setFooter(ResourceUtils.getStringById(R.string.block_tips_2))
                .confirmButton(ResourceUtils.getStringById(R.string.unblock_confirm)) {
                    requestBlock()
                }
                .cancelButton(ResourceUtils.getStringById(R.string.unblock_cancel)) {}
                .setClosable(false)
                .build()
            BaseCommonDialog(builder).showDialog(fm)
        }
    }

    fun showBlockDialogWithListener(listener: BlockDialogListener?) {
        val fm = view.fragmentManager
        if (fm != null) {
            val builder = BaseCommonDialog.Builder()
            builder.setSubtitle(ResourceUtils.getStringById(R.string.block_tips_1))
                .setFooter(ResourceUtils.getStringById(R.string.block_tips_2))
                .confirmButton(ResourceUtils.getStringById(R.string.unblock_confirm)) {
                    requestBlock()
                    // This runs right after the request is enqueued, so onConfirm fires before the
                    // server answers and whether or not the block succeeds.
                    listener?.onConfirm()
                }
                .cancelButton(ResourceUtils.getStringById(R.string.unblock_cancel)) {
                    listener?.onCancel()
                }
                .setDismissAction {
                    listener?.onDismiss()
                }
                .setClosable(false)
                .build()
            BaseCommonDialog(builder).showDialog(fm)
        }
    }

    private fun requestBlock() {
        val req = TargetUidReq(targetUid)
        // The session's stored token is attached to the request body.
        req.setToken(SessionManager.getInstance().storedToken)
        ApiClient2.getApiService()
            .blockUser(req)
            .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>
                ) {
                    if (ResponseUtils.isSuccessful(response)) {
                        blockLocally()
                    } else if (ResponseUtils.hasResultCode(response, 2)) {
                        // Result code 2 is handled like a successful block.
                        blockLocally()
                    } else {
                        // Any other result leaves local state unchanged: no toast, statistic or
                        // BlockUserEvent follows.
                        logger.error("blockUser failed : response = $response ")
                    }
                }

                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
                    // A network failure is only logged, and the user gets no feedback.
                    logger.error("blockUser error : Throwable = $t ")
                }
            })
    }

    private fun blockLocally() {
        ToastUtils.showToast(R.string.block_toast)
        // The statistic is reported only when the lookup returns a non-null user. onError is
        // empty, so a failed lookup skips the report without notice.
        UserService.getInstance().getUser(targetUid, object : ResultCallback<User?> {
            override fun onResult(result: User?) {
                if (result != null) {
                    StatisticUtils.create("BLOCK_SUCCESS")
                        .putParam("source", source)
                        .putParam("receiver_id", targetUid.toString())
                        .putParam("receiver_app", result.appName)
                        .putParam("receiver_gender", result.gender)
                        .putParam("with_dwh_app_id", result.appId.toString())
                        .report()
                }
            }

            override fun onError(t: Throwable) {
            }
        })
        // BlockUserEvent is posted in both branches, so subscribers learn of the block even when
        // loading the conversation fails. Only saving the conversation depends on a successful
        // fetch.
        ConversationManager.getInstance().loadConversationByUid(targetUid, object : FetchCallback<CombinedConversationWrapper> {
            override fun onFetched(conv: CombinedConversationWrapper) {
                logger.debug("clearLocalData getConversation")
                ConversationManager.getInstance().saveConversation(conv, FinishCallback.DebugFinishCallback())
                EventBus.getDefault().post(BlockUserEvent(targetUid))
            }

            override fun onError(errMsg: String?) {
                logger.error("clearLocalData getConversation error: reason = $errMsg")
                EventBus.getDefault().post(BlockUserEvent(targetUid))
            }
        })
    }

    /**
     * Callbacks for the dialog shown by showBlockDialogWithListener: onConfirm runs after the
     * request is sent, onCancel runs from the cancel button, and onDismiss runs from the dialog's
     * dismiss action.
     */
    interface BlockDialogListener {
        fun onCancel()

        fun onDismiss()

        fun onConfirm()
    }
}
