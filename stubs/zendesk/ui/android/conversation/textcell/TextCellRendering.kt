// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): what a text cell shows
// and does on a click (with the link clicked) or a long click.
package zendesk.ui.android.conversation.textcell

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class TextCellState(
    val text: String = "",
    @ColorInt val textColor: Int? = null,
    @ColorInt val clickTextColor: Int? = null,
    @DrawableRes val bubbleDrawable: Int? = null
)

class TextCellRendering(
    val state: TextCellState = TextCellState(),
    val onClick: (String) -> Unit = {},
    val onLongClick: () -> Unit = {}
) {
    fun edit() = Builder(this)

    class Builder(rendering: TextCellRendering) {
        private var state = rendering.state
        private var onClick = rendering.onClick
        private var onLongClick = rendering.onLongClick

        fun render(update: (TextCellState) -> TextCellState) = apply { state = update(state) }

        fun onClick(onClick: (String) -> Unit) = apply { this.onClick = onClick }

        fun onLongClick(onLongClick: () -> Unit) = apply { this.onLongClick = onLongClick }

        fun build() = TextCellRendering(state, onClick, onLongClick)
    }
}
