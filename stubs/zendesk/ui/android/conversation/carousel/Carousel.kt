// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): a carousel message, its
// items and what a click on an item does; the view is a plain frame.
package zendesk.ui.android.conversation.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt

data class CarouselItem<T>(
    val title: String,
    val description: String? = null,
    val url: T? = null,
    @ColorInt val titleColor: Int? = null
)

data class CarouselState(val items: List<CarouselItem<String>> = emptyList(), @ColorInt val iconColor: Int? = null)

class CarouselRendering(
    val state: CarouselState = CarouselState(),
    val onClick: (CarouselItem<String>) -> Unit = {}
) {
    fun edit() = Builder(this)

    class Builder(rendering: CarouselRendering) {
        private var state = rendering.state
        private var onClick = rendering.onClick

        fun render(update: (CarouselState) -> CarouselState) = apply { state = update(state) }

        fun onClick(onClick: (CarouselItem<String>) -> Unit) = apply { this.onClick = onClick }

        fun build() = CarouselRendering(state, onClick)
    }
}

class CarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
