/*
 * Holds an immutable snapshot of the message log: its entries, a scroll flag, displayed form
 * fields keyed by Int, and optional colors.
 */
package messagecell

import androidx.annotation.ColorInt
import app.messaging.MessageItem2
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Being a data class, it gets equality and copy(), so a new state is made by copying only the
 * changed fields.
 */
data class MessageLogState(
    val messageLogEntryList: List<MessageItem2> = emptyList(),
    val shouldScrollToBottom: Boolean = false,
    val mapOfDisplayedFields: Map<Int, DisplayedField> = HashMap(),
    @ColorInt val outboundMessageColor: Int? = null,
    @ColorInt val actionColor: Int? = null,
    @ColorInt val notifyColor: Int? = null,
)
