package messaging.receipt

import androidx.annotation.ColorInt

/**
 * Data type to handle the display of a [MessageReceiptRendering]. Contains properties necessary
 * to display a [MessageReceiptRendering] and display the label, position, and show icon preferences
 */
internal data class MessageReceiptState(
    val label: String = "",
    val messageReceiptPosition: MessageReceiptPosition = MessageReceiptPosition.NONE,
    val showIcon: Boolean = true,
    @ColorInt val labelColor: Int? = null,
    @ColorInt val iconColor: Int? = null,
) {
    /**
     * Convert current state to a [Builder] instance.
     */
    fun toBuilder(): Builder = MessageReceiptState.Builder(this)

    /**
     * Creates instances of the [MessageReceiptState] data class.
     */
    internal class Builder(private var state: MessageReceiptState = MessageReceiptState()) {

        /**
         * Builds a new instance of a [MessageReceiptState].
         */
        fun build(): MessageReceiptState {
            // Returns the state as it stands. Each setter swaps in a copy, so a state already
            // built never changes afterwards.
            return state
        }

        /**
         * Sets the message receipts label.
         *
         * @param label the text that displays within the [MessageReceiptRendering].
         */
        fun setLabel(label: String): Builder = apply {
            // Setters change this builder and return it for chaining. Unset fields keep their
            // defaults, or the source state's values when the builder came from toBuilder.
            state = state.copy(label = label)
        }

        /**
         * Sets the message receipts icon visibility.
         *
         * @param showIcon determines if the associated Icon will be displayed within the [MessageReceiptRendering].
         */
        fun setShowIcon(showIcon: Boolean): Builder = apply {
            state = state.copy(showIcon = showIcon)
        }

        /**
         * Sets the message receipts Position in the list.
         *
         * @param messageReceiptPosition form the [MessageReceiptRendering] within the conversation list.
         */
        fun setMessageReceiptPosition(messageReceiptPosition: MessageReceiptPosition): Builder =
            apply {
                state = state.copy(messageReceiptPosition = messageReceiptPosition)
            }

        /**
         * Sets the message receipts TextColor.
         *
         * @param labelColor defines the color of the label [MessageReceiptRendering].
         */
        fun setLabelColor(@ColorInt labelColor: Int): Builder = apply {
            // Like setIconColor, this takes a non-null Int, so the builder can set a color but
            // never clear it back to null.
            state = state.copy(labelColor = labelColor)
        }

        /**
         * Sets the message receipts Icon Color.
         *
         * @param iconColor defines the color of the Icon
         */
        fun setIconColor(@ColorInt iconColor: Int): Builder = apply {
            state = state.copy(iconColor = iconColor)
        }
    }
}
