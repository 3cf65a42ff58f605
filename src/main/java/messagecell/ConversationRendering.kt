/*
 * Holds one immutable set of conversation callbacks, a URI handler and the message log state,
 * built through a nested Builder. Each Builder field starts at a shared no-op from
 * DefaultCallbacks, UriHandlers.defaultHandler or an empty MessageLogState, so an unset callback
 * can still be invoked. build() passes the builder to the primary constructor, whose property
 * initializers copy each builder field once. toBuilder() goes the other way and copies every value
 * back into a fresh Builder. Callers change one setting by calling toBuilder, then a setter or
 * updateState, then build, leaving the original rendering untouched.
 */
package messagecell

import app.messaging.MessageItem2
import app.messaging.UploadFile
import uri.UriHandler
import uri.UriHandlers
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * The builder is read only during construction, so later changes to that Builder do not reach this
 * instance.
 */
internal class ConversationRendering(builder: Builder) {

    val onReplyActionSelected: (MessageAction.Reply) -> Unit = builder.onReplyActionSelected
    val onFailedMessageClicked: (MessageItem2.MessageContainer) -> Unit = builder.onFailedMessageClicked
    val uriHandler: UriHandler = builder.uriHandler

    /**
     * Gives a rendering where every callback is a no-op and the log state is empty.
     */
    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    val onFormCompleted: (List<Field>, MessageItem2.MessageContainer) -> Unit = builder.onFormCompleted
    val onUploadFileRetry: (UploadFile, Message) -> Unit = builder.onUploadFileRetry
    val onFormFocusChangedListener: (Boolean) -> Unit = builder.onFormFocusChangedListener
    val onFormFieldInputTextChanged: (DisplayedField) -> Unit = builder.onFormFieldInputTextChanged

    /**
     * A rebuilt rendering keeps this same state object unless updateState replaces it.
     */
    val state: MessageLogState = builder.state

    class Builder() {

        internal var onReplyActionSelected: (MessageAction.Reply) -> Unit = DefaultCallbacks.replyActionCallback

        internal var onFailedMessageClicked: (MessageItem2.MessageContainer) -> Unit = DefaultCallbacks.failedMessageCallback

        internal var uriHandler: UriHandler = UriHandlers.defaultHandler

        internal var onFormCompleted: (List<Field>, MessageItem2.MessageContainer) -> Unit = DefaultCallbacks.formCompletedCallback

        internal var onUploadFileRetry: (UploadFile, Message) -> Unit = DefaultCallbacks.uploadFileRetryCallback

        internal var onFormFocusChangedListener: (Boolean) -> Unit = DefaultCallbacks.formFocusChangedCallback

        internal var state: MessageLogState = MessageLogState()

        internal var onFormFieldInputTextChanged: (DisplayedField) -> Unit = DefaultCallbacks.formFieldInputTextChangedCallback

        /**
         * Copies all eight values so that toBuilder().build() reproduces the rendering; a property
         * added to the class must also be copied here, or toBuilder would quietly reset it to its
         * default.
         */
        internal constructor(rendering: ConversationRendering) : this() {
            this.onReplyActionSelected = rendering.onReplyActionSelected
            this.onFailedMessageClicked = rendering.onFailedMessageClicked
            this.onFormCompleted = rendering.onFormCompleted
            this.uriHandler = rendering.uriHandler
            this.onFormFocusChangedListener = rendering.onFormFocusChangedListener
            this.onFormFieldInputTextChanged = rendering.onFormFieldInputTextChanged
            this.onUploadFileRetry = rendering.onUploadFileRetry
            this.state = rendering.state
        }

        /**
         * Each setter returns the same Builder through apply, so calls can be chained before
         * build.
         */
        fun setOnReplyActionSelected(onReplyActionSelected: (MessageAction.Reply) -> Unit): Builder = apply {
            this.onReplyActionSelected = onReplyActionSelected
        }

        fun setOnFailedMessageClicked(onFailedMessageClicked: (MessageItem2.MessageContainer) -> Unit): Builder =
            apply {
                this.onFailedMessageClicked = onFailedMessageClicked
            }

        fun setOnFormCompleted(onFormCompleted: (List<Field>, MessageItem2.MessageContainer) -> Unit): Builder =
            apply {
                this.onFormCompleted = onFormCompleted
            }

        fun setOnUploadFileRetry(onUploadFileRetry: (UploadFile, Message) -> Unit): Builder = apply {
            this.onUploadFileRetry = onUploadFileRetry
        }

        fun setOnFormFocusChangedListener(onFormFocusChangedListener: (Boolean) -> Unit): Builder = apply {
            this.onFormFocusChangedListener = onFormFocusChangedListener
        }

        fun setOnFormFieldInputTextChanged(onFormFieldInputTextChanged: (DisplayedField) -> Unit): Builder =
            apply {
                this.onFormFieldInputTextChanged = onFormFieldInputTextChanged
            }

        fun setUriHandler(uriHandler: UriHandler): Builder = apply { this.uriHandler = uriHandler }

        /**
         * The transform receives the current state and its result replaces it, so a call such as
         * updateState { it.copy(shouldScrollToBottom = true) } keeps the entry list, field map and
         * colors and changes only the flag.
         */
        inline fun updateState(stateUpdate: (MessageLogState) -> MessageLogState): Builder = apply {
            this.state = stateUpdate(this.state)
        }

        fun build(): ConversationRendering = ConversationRendering(this)
    }
}
