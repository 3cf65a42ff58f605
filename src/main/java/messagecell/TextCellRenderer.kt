/*
 * Configures a text cell for a message. It shows the message text, colours it by direction and
 * status, and wires a long press to the whole message container and a click to the tapped link
 * string. The constructor's textColor is the base outbound colour, which the send status may
 * darken or replace.
 */
package messagecell

import androidx.core.content.ContextCompat
import app.messaging.MessageDirection
import app.messaging.MessageItem2.MessageContainer
import lorlavex.mapping.MessageStatus
import zendesk.conversationkit.android.model.MessageContent
import zendesk.messaging.R
import zendesk.ui.android.conversation.textcell.TextCellView
import zendesk.ui.android.conversation.textcell.TextCellRendering

private class TextCellRenderer(
    private val view: TextCellView,
    private val textColor: Int,
    private val color: Int?,
    private val container: MessageContainer,
    private val onCellTextClicked: (MessageContainer) -> Unit,
    private val onCellTextClickedLink: (String) -> Unit
) : (TextCellRendering) -> TextCellRendering {

    override fun invoke(textCellRendering: TextCellRendering): TextCellRendering {
        return with(textCellRendering.edit()) {
            // A message whose content is not Text yields an empty string rather than failing the
            // cast.
            render { state ->
                state.copy(
                    text = (container.message.content as? MessageContent.Text)?.text ?: "",
                    clickTextColor = if (container.direction == MessageDirection.INBOUND) {
                        // Link colour depends only on direction: R.color.e for inbound, R.color.f
                        // for outbound.
                        ContextCompat.getColor(view.context, R.color.e)
                    } else {
                        ContextCompat.getColor(view.context, R.color.f)
                    },
                    textColor = if (container.direction == MessageDirection.INBOUND) {
                        ContextCompat.getColor(view.context, R.color.d)
                    } else {
                        // Outbound text keeps textColor only when SENT; FAILED darkens it, and
                        // PENDING darkens R.color.a, ignoring textColor.
                        when (container.status) {
                            MessageStatus.FAILED -> CellFactory.darken(textColor)
                            MessageStatus.SENT -> textColor
                            MessageStatus.PENDING -> CellFactory.darken(ContextCompat.getColor(view.context, R.color.a))
                        }
                    },
                    bubbleDrawable = CellFactory.bubbleDrawable(container.shape, container.direction)
                )
            }
                .onLongClick {
                    // The long press passes the entire container, so the callback receives
                    // direction, status and message together.
                    onCellTextClicked.invoke(container)
                }
                .onClick { link -> onCellTextClickedLink.invoke(link) }
                .build()
        }
    }
}
