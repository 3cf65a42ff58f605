/*
 * Configures a file-style cell for an image message. It derives a display name from the media URL,
 * shows the media size, picks icon and name colours from the message direction and send status,
 * and forwards clicks with the media URL. The base and icon colours are resolved from the parent's
 * context before the render lambda runs.
 */
package messagecell

import android.net.Uri
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.messaging.MessageDirection
import app.messaging.MessageItem2.MessageContainer
import zendesk.ui.android.conversation.file.FileRendering
import lorlavex.mapping.MessageStatus
import zendesk.conversationkit.android.model.MessageContent
import zendesk.messaging.R

/**
 * File cell renderer
 */
private class FileCellRenderer(
    private val color: Int?,
    private val parent: ViewGroup,
    private val container: MessageContainer,
    private val image: MessageContent.Image,
    private val onImageClick: (String) -> Unit
) : (FileRendering) -> FileRendering {

    override fun invoke(fileRendering: FileRendering): FileRendering {
        // A null color falls back to R.color.c; this value feeds only the outbound name colour.
        val colorRes = color ?: ContextCompat.getColor(parent.context, R.color.c)
        // Direction is checked first: inbound always gets R.color.e whatever its status, outbound
        // SENT gets R.color.f, and outbound FAILED or PENDING get a darkened R.color.f.
        val outboundColorRes = when {
            container.direction == MessageDirection.INBOUND -> ContextCompat.getColor(parent.context, R.color.e)
            container.direction == MessageDirection.OUTBOUND && container.status == MessageStatus.SENT -> ContextCompat.getColor(parent.context, R.color.f)
            else -> CellFactory.darken(ContextCompat.getColor(parent.context, R.color.f))
        }
        return with(fileRendering.edit()) {
            render { state ->
                // Prefer the "name" query parameter, else the last path segment of the URL
                val name = try {
                    // For a media URL ending in "files/report.pdf" with no name parameter, the
                    // name is "report.pdf".
                    val uri = Uri.parse(image.mediaUrl)
                    val nameInQueryParam = uri.getQueryParameter("name")
                    if (nameInQueryParam != null) {
                        nameInQueryParam
                    } else {
                        image.mediaUrl.substringAfterLast("/")
                    }
                } catch (e: NullPointerException) {
                    // If parsing throws a NullPointerException, the same last-segment rule is
                    // applied to the raw string.
                    image.mediaUrl.substringAfterLast("/")
                }
                val size = image.mediaSize
                state.copy(
                    fileName = name,
                    fileSize = size,
                    fileIconPrimaryColor = outboundColorRes,
                    fileIconSecondaryColor = outboundColorRes,
                    fileNameColor = if (container.direction == MessageDirection.INBOUND) {
                        ContextCompat.getColor(parent.context, R.color.d)
                    } else {
                        // This when has no else branch and covers FAILED, SENT and PENDING, so it
                        // must stay exhaustive if statuses are added.
                        when (container.status) {
                            MessageStatus.FAILED -> CellFactory.darken(colorRes)
                            // Only SENT outbound files show the base colour unchanged; FAILED
                            // darkens it, while PENDING ignores it and darkens R.color.a instead.
                            MessageStatus.SENT -> colorRes
                            MessageStatus.PENDING -> CellFactory.darken(ContextCompat.getColor(parent.context, R.color.a))
                        }
                    },
                    bubbleDrawable = CellFactory.bubbleDrawable(container.shape, container.direction)
                )
            }
                .onClick {
                    // The click passes the raw image.mediaUrl value, not the derived name.
                    onImageClick.invoke(image.mediaUrl)
                }
                .build()
        }
    }
}
