/*
 * Turns a carousel message into a carousel rendering by mapping each carousel item to a
 * CarouselItem and wiring clicks to open that item's URL. The renderer is a function from
 * rendering to rendering: it edits the incoming one, replaces its items and icon colour, and
 * returns the built result.
 */
package messagecell

import androidx.core.content.ContextCompat
import uri.UrlSource
import zendesk.ui.android.conversation.carousel.CarouselItem
import zendesk.ui.android.conversation.carousel.CarouselRendering
import zendesk.ui.android.conversation.carousel.CarouselView
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageContent
import zendesk.messaging.R
import uri.UriHandler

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
                val carouselItems = carousel.items.map { item ->
                    item.actions.filterIsInstance<MessageAction.Link>().firstOrNull()?.let {
                        // Only the first Link action supplies the URL; any other action types on
                        // the item are ignored.
                        CarouselItem(title = item.title, description = item.description, url = it.uri)
                    } ?: CarouselItem<String>(
                        title = view.resources.getString(R.string.j),
                        titleColor = ContextCompat.getColor(view.context, R.color.a)
                    )
                }
                // The items list is rebuilt in full on every render, and iconColor may be null
                // when no colour was given to the constructor.
                state.copy(
                    items = carouselItems,
                    iconColor = color
                )
            }
                .onClick {
                    // The fallback items are built without a url, so tapping them does nothing
                    // here.
                    it.url?.let { url -> uriHandler.open(url, UrlSource.CAROUSEL) }
                }
                .build()
        }
    }
}
