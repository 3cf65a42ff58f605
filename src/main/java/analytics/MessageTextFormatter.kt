package analytics

import com.core.im.source.entities.OldConversationMessage

/** The line a message shows as outside its chat (the hang push). */
object MessageTextFormatter {
    @JvmStatic
    fun getDisplayText(message: OldConversationMessage?): String {
        if (message == null) return ""
        return message.displayText ?: message.body ?: ""
    }
}
