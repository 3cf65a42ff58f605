/*
 * Immutable snapshot of an unread-divider state made through its Builder. toBuilder() starts from
 * the current state, update() replaces it with the function's result, and build() takes a new
 * snapshot.
 */
package rendering

class UnreadMessageDividerRendering(builder: Builder) {

    val state: UnreadMessageDividerState = builder.state

    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    class Builder {
        var state: UnreadMessageDividerState = UnreadMessageDividerState()
            private set

        constructor()

        constructor(rendering: UnreadMessageDividerRendering) {
            state = rendering.state
        }

        fun update(
            stateUpdate: UnreadMessageDividerState.() -> UnreadMessageDividerState
        ) = apply { state = state.stateUpdate() }

        fun build() =
            UnreadMessageDividerRendering(this)

    }
}
