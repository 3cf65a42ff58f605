/*
 * Connects a GiftDialogActivity to a SendGiftPresenter for one conversation. attach stores the
 * dialog and builds the sender. It then loads the conversation for the uid, falling back to
 * creating a default one, and asks the sender for the gift dialog. Sender callbacks reach the
 * dialog only while isDetached is false, and the lifecycle hooks do nothing.
 */
package gift

import app.callback.FetchCallback
import app.chat3.ConversationManager
import com.renmeto.videochat.app.AppConstants.ChatActionListener
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.mvp.gift.GiftDialogActivity
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter
import app.config.SessionManager
import app.store.StoreTip
import app.util.Navigator
import util.ToastUtils

class GiftPresenterImpl() : GiftPresenter {

    private var activity: GiftDialogActivity? = null
    /**
     * Assigned only in initSender, so any use before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var giftSender: SendGiftPresenter

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    // Built once the dialog is attached, so the entry type comes from it.
    private fun initSender() {
        val host = object : SendGiftPresenter.SendGiftHost {
            override fun showGiftResult(selectedGift: AppConfigInformation.Gift?, isSuccess: Boolean) {
                if (!isDetached) {
                    activity?.onGiftSelected(selectedGift, isSuccess)
                }
            }

            override fun navigateToSendGift(
                storeTip: StoreTip?,
                listener: ChatActionListener,
                defaultGift: AppConfigInformation.Gift?
            ) {
                if (!isDetached) {
                    activity?.sendGift(storeTip, listener)
                }
            }
        }
        // The trailing lambda is the sender's dismiss hook. It closes the dialog only after the
        // same detach check.
        giftSender =
            SendGiftPresenter.createWithListener(host, false, "intimacy_details",
                activity?.getEntryType(),
                "intimacy_details") {
                dismissGiftDialog()
            }
    }

    private val isDetached: Boolean
        get() {
            val current = activity
            // A null activity counts as detached; otherwise Navigator decides.
            return current == null || Navigator.isActivityInvalid(current)
        }


    override fun attach(
        dialog: GiftDialogActivity,
        uid: Long,
        from: String,
    ) {
        // Order matters: initSender must run after this assignment, or getEntryType would be read
        // through a null activity and null passed on.
        activity = dialog
        initSender()
        ConversationManager.getInstance().loadConversationByUid(uid, object :
            FetchCallback<CombinedConversationWrapper?> {
            override fun onFetched(conversationWrapper: CombinedConversationWrapper?) {
                giftSender.setConversation(SessionManager.getInstance().currentUser, conversationWrapper, "")
                giftSender.requestGiftDialog(from)
            }

            override fun onError(error: String) {
                // A failed lookup falls back to creating a default conversation for the current
                // user and uid. If that also fails, only a toast with the error appears and no
                // gift dialog is requested.
                ConversationManager.getInstance().createDefaultConversation(SessionManager.getInstance().currentUser, uid, object :
                    FetchCallback<CombinedConversationWrapper?> {
                    override fun onFetched(conversationWrapper: CombinedConversationWrapper?) {
                        giftSender.setConversation(SessionManager.getInstance().getCurrentUser(), conversationWrapper, "")
                        giftSender.requestGiftDialog(from)
                    }

                    override fun onError(error: String) {
                        ToastUtils.show(error)
                    }
                })
            }
        });
    }

    private fun dismissGiftDialog() {
        if (!isDetached) {
            activity?.closeDialog()
        }
    }

}
