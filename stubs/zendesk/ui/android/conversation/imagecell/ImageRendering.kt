// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): what an image cell shows
// and does on a click.
package zendesk.ui.android.conversation.imagecell

import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class ImageCellState(
    val mediaUrl: Uri? = null,
    val fallbackUrl: Uri? = null,
    val size: Long = 0,
    val hasFailed: Boolean = false,
    val isPending: Boolean = false,
    @ColorInt val fileIconTint: Int? = null,
    @ColorInt val fileNameColor: Int? = null,
    @DrawableRes val bubbleDrawable: Int? = null
)

class ImageRendering(val state: ImageCellState = ImageCellState(), val onClick: () -> Unit = {}) {
    fun edit() = Builder(this)

    class Builder(rendering: ImageRendering) {
        private var state = rendering.state
        private var onClick = rendering.onClick

        fun render(update: (ImageCellState) -> ImageCellState) = apply { state = update(state) }

        fun onClick(onClick: () -> Unit) = apply { this.onClick = onClick }

        fun build() = ImageRendering(state, onClick)
    }
}
