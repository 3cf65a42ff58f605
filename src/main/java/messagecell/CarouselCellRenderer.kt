package messagecell

import androidx.core.content.ContextCompat
import gh.UrlSource
import wi.CarouselItem
import wi.CarouselRendering
import wi.CarouselView
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageContent
import zendesk.messaging.R
import zh.UriHandler

class CarouselCellRenderer(
    private val view: CarouselView,
    private val carousel: MessageContent.Carousel,
    private val color: Int?,
    private val uriHandler: UriHandler
) : (CarouselRendering) -> CarouselRendering {

    override fun invoke(itemGroupRendering: CarouselRendering): CarouselRendering {
        return with(itemGroupRendering.edit()) {
            render { state ->
                // Items without a link action are shown as unsupported
                val carouselItems = carousel.b().map { item ->
                    item.a().filterIsInstance<MessageAction.Link>().firstOrNull()?.let {
                        CarouselItem(title = item.g(), description = item.b(), url = it.e())
                    } ?: CarouselItem<String>(
                        title = view.resources.getString(R.string.j),
                        titleColor = ContextCompat.getColor(view.context, R.color.a)
                    )
                }
                state.copy(
                    items = carouselItems,
                    iconColor = color
                )
            }
                .onClick {
                    // Items with a null url are skipped instead of opening anything.
                    it.url?.let { url -> uriHandler.open(url, UrlSource.CAROUSEL) }
                }
                .build()
        }
    }
}
