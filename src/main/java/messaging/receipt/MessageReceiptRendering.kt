/*
 * An immutable rendering that holds a MessageReceiptState. toBuilder copies that state into a
 * Builder, updateState transforms it, and build makes a new rendering, leaving the original
 * unchanged.
 */
package messaging.receipt

internal class MessageReceiptRendering(builder: Builder) {
    val state: MessageReceiptState = builder.state

    constructor() : this(Builder())

    fun toBuilder(): Builder {
        return Builder(this)
    }

    class Builder() {
        var state: MessageReceiptState = MessageReceiptState()
            private set

        internal constructor(rendering: MessageReceiptRendering) : this() {
            state = rendering.state
        }

        fun build(): MessageReceiptRendering {
            return MessageReceiptRendering(this)
        }

        fun updateState(stateUpdate: (state: MessageReceiptState) -> MessageReceiptState): Builder {
            // Returns the same builder so updates can be chained before build.
            state = stateUpdate.invoke(state)
            return this
        }
    }
}
