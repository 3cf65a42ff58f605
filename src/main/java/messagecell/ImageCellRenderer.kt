/*
 * Configures an image cell for a file upload message. It points both the media and fallback URIs
 * at the upload's URI, flags failed and pending states, picks tint and name colours from direction
 * and status, and routes clicks by status. Unlike the file cell, every colour is resolved inside
 * the render lambda from the view's context.
 */
package messagecell

import android.net.Uri
import androidx.core.content.ContextCompat
import uri.UrlSource
import app.messaging.MessageDirection
import app.messaging.MessageItem2.MessageContainer
import app.messaging.UploadFile
import zendesk.ui.android.conversation.imagecell.ImageRendering
import lorlavex.mapping.MessageStatus
import zendesk.conversationkit.android.model.MessageContent
import zendesk.messaging.R
import zendesk.ui.android.conversation.imagecell.ImageCellView
import uri.UriHandler

private class ImageCellRenderer(
    private val view: ImageCellView,
    private val color: Int?,
    private val container: MessageContainer,
    private val upload: MessageContent.FileUpload,
    private val onImageClick: (UploadFile, Any) -> Unit,
    private val uriHandler: UriHandler
) : (ImageRendering) -> ImageRendering {

    override fun invoke(imageCellRendering: ImageRendering): ImageRendering {
        return with(imageCellRendering.edit()) {
            render { state ->
                val color = color ?: ContextCompat.getColor(view.context, R.color.c)
                // Inbound tint is R.color.e for any status; outbound uses R.color.f when SENT and
                // a darkened R.color.f for FAILED or PENDING.
                val outboundColorRes = when {
                    container.direction == MessageDirection.INBOUND -> ContextCompat.getColor(view.context, R.color.e)
                    container.direction == MessageDirection.OUTBOUND && container.status == MessageStatus.SENT -> ContextCompat.getColor(view.context, R.color.f)
                    else -> CellFactory.darken(ContextCompat.getColor(view.context, R.color.f))
                }
                // Inbound names ignore status; outbound names use the base colour when SENT,
                // darken it when FAILED, and use a darkened R.color.a when PENDING.
                val fileNameColor = if (container.direction == MessageDirection.INBOUND) {
                    ContextCompat.getColor(view.context, R.color.d)
                } else {
                    when (container.status) {
                        MessageStatus.FAILED -> CellFactory.darken(color)
                        MessageStatus.SENT -> color
                        MessageStatus.PENDING -> CellFactory.darken(ContextCompat.getColor(view.context, R.color.a))
                    }
                }
                // mediaUrl and fallbackUrl both come from upload.uri, so the fallback shows the
                // same source.
                state.copy(
                    mediaUrl = Uri.parse(upload.uri),
                    fallbackUrl = Uri.parse(upload.uri),
                    size = upload.size,
                    hasFailed = container.status == MessageStatus.FAILED,
                    isPending = container.status == MessageStatus.PENDING,
                    fileIconTint = outboundColorRes,
                    fileNameColor = fileNameColor,
                    bubbleDrawable = CellFactory.imageBubble(container.shape, container.direction)
                )
            }
                .onClick {
                    // A failed upload is retried, a sent one is opened
                    if (container.status == MessageStatus.FAILED) {
                        // The upload's uri, name, size and mimeType are rebuilt into an UploadFile
                        // and passed together with the container's message.
                        onImageClick.invoke(UploadFile(upload.uri, upload.name, upload.size, upload.mimeType), container.message)
                    } else if (container.status == MessageStatus.SENT) {
                        // Only SENT opens the URI, tagged as an IMAGE source; a PENDING click
                        // matches neither branch and does nothing.
                        uriHandler.open(upload.uri, UrlSource.IMAGE)
                    }
                }.build()
        }
    }
}
