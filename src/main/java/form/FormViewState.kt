/*
 * Immutable view state holding a FormResponseState, built through a builder whose updateState maps
 * the current state to a new one.
 */
package form

internal class FormViewState(builder: Builder) {
    val state: FormResponseState = builder.state

    /**
     * The no-arg constructor yields an empty FormResponseState.
     */
    constructor() : this(Builder())

    internal class Builder {
        var state = FormResponseState()
            private set

        fun updateState(stateUpdate: (FormResponseState) -> FormResponseState): Builder {
            state = state.let(stateUpdate)
            return this
        }

        fun build() = FormViewState(this)
    }
}
