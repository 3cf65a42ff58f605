/*
 * Fills a text cell with the fixed string R.string.a, a darkened R.color.a for text and R.color.f
 * for links, whatever the message's direction or status. Only the bubble shape follows the
 * container, and no click or long-press handlers are attached.
 */
package messagecell

import androidx.core.content.ContextCompat
import app.messaging.MessageItem2.MessageContainer
import zendesk.messaging.R
import zendesk.ui.android.conversation.textcell.TextCellView
import zendesk.ui.android.conversation.textcell.TextCellRendering

private class UnsupportedCellRenderer(
    private val view: TextCellView,
    private val container: MessageContainer
) : (TextCellRendering) -> TextCellRendering {

    override fun invoke(textCellRendering: TextCellRendering): TextCellRendering {
        return with(textCellRendering.edit()) {
            render { state ->
                state.copy(
                    text = view.context.getString(R.string.a),
                    clickTextColor = ContextCompat.getColor(view.context, R.color.f),
                    textColor = CellFactory.darken(ContextCompat.getColor(view.context, R.color.a)),
                    bubbleDrawable = CellFactory.bubbleDrawable(container.shape, container.direction)
                )
            }
                .build()
        }
    }
}
