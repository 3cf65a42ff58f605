/*
 * Holds one shared instance of each default callback, so all builders that leave a callback unset
 * share the same lambda. Each lambda ignores its arguments and returns Unit, which lets rendering
 * code invoke callbacks without null checks.
 */
package messagecell

import app.messaging.MessageItem2
import app.messaging.UploadFile
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction
import zendesk.ui.android.conversation.form.DisplayedField

/** No-op defaults for the callbacks of [ConversationRendering]. */
internal object DefaultCallbacks {

    @JvmField
    val replyActionCallback: (MessageAction.Reply) -> Unit = {}

    @JvmField
    val failedMessageCallback: (MessageItem2.MessageContainer) -> Unit = {}

    @JvmField
    val formCompletedCallback: (List<Field>, MessageItem2.MessageContainer) -> Unit = { _, _ -> }

    @JvmField
    val uploadFileRetryCallback: (UploadFile, Message) -> Unit = { _, _ -> }

    @JvmField
    val noOpAction: () -> Unit = {}

    @JvmField
    val formFocusChangedCallback: (Boolean) -> Unit = {}

    @JvmField
    val formFieldInputTextChangedCallback: (DisplayedField) -> Unit = { _ -> }
}
