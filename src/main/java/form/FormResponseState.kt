/*
 * Wraps a list of field responses as an immutable value, with a builder whose setter swaps in a
 * copy holding the new list.
 */
package form

internal data class FormResponseState(
    val fieldResponses: List<FieldResponse> = emptyList(),
) {
    internal class Builder {
        private var state: FormResponseState = FormResponseState()

        fun setFieldResponses(fieldResponses: List<FieldResponse>): Builder {
            state = state.copy(fieldResponses = fieldResponses)
            return this
        }

        fun build() = state
    }
}
