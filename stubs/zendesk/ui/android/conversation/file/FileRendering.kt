// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): what a file cell shows and
// does on a click.
package zendesk.ui.android.conversation.file

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class FileState(
    val fileName: String = "",
    val fileSize: Long = 0,
    @ColorInt val fileIconPrimaryColor: Int? = null,
    @ColorInt val fileIconSecondaryColor: Int? = null,
    @ColorInt val fileNameColor: Int? = null,
    @DrawableRes val bubbleDrawable: Int? = null
)

class FileRendering(val state: FileState = FileState(), val onClick: () -> Unit = {}) {
    fun edit() = Builder(this)

    class Builder(rendering: FileRendering) {
        private var state = rendering.state
        private var onClick = rendering.onClick

        fun render(update: (FileState) -> FileState) = apply { state = update(state) }

        fun onClick(onClick: () -> Unit) = apply { this.onClick = onClick }

        fun build() = FileRendering(state, onClick)
    }
}
