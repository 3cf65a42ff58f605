/*
 * Holds everything needed to show a form as one immutable value: display state, field renderings,
 * callbacks and a map of displayed fields. The nested builder keeps a private rendering that
 * starts from all defaults, and each setter replaces it with a copy that changes one property and
 * returns the builder for chaining.
 */
package form

import zendesk.ui.android.conversation.form.DisplayedField

data class FormRendering<T> constructor(
    val state: FormState = FormState(),
    val fieldRenderings: List<FieldRendering<T>> = emptyList(),
    val onFormCompleted: (List<T>) -> Unit = {},
    val onFormChanged: (List<T>) -> Unit = {},
    val onFormFocusChanged: (Boolean) -> Unit = {},
    val onFormFieldInputTextChanged: (field: DisplayedField) -> Unit = {},
    val mapOfDisplayedFields: MutableMap<Int, DisplayedField> = HashMap()
) {
    class Builder<T> {
        private var rendering: FormRendering<T> = FormRendering()

        fun updateState(stateUpdate: (FormState) -> FormState): Builder<T> {
            // The function gets the current state and returns the new one, so a call like {
            // it.copy(pending = true) } keeps the existing colorAccent.
            rendering = rendering.copy(state = rendering.state.let(stateUpdate))
            return this
        }

        fun setFieldRenderings(fieldRenderings: List<FieldRendering<T>>): Builder<T> {
            // toList stores a new list, so later changes to the caller's list do not reach the
            // rendering.
            rendering = rendering.copy(fieldRenderings = fieldRenderings.toList())
            return this
        }

        fun setOnFormCompleted(onFormCompleted: (List<T>) -> Unit): Builder<T> {
            rendering = rendering.copy(onFormCompleted = onFormCompleted)
            return this
        }

        fun setOnFormFocusChanged(onFormFocusChanged: (Boolean) -> Unit): Builder<T> {
            rendering = rendering.copy(onFormFocusChanged = onFormFocusChanged)
            return this
        }

        fun setOnFormFieldInputTextChanged(onFormFieldInputTextChanged: (DisplayedField) -> Unit): Builder<T> {
            rendering = rendering.copy(onFormFieldInputTextChanged = onFormFieldInputTextChanged)
            return this
        }

        fun setMapOfDisplayedFields(mapOfDisplayedFields: MutableMap<Int, DisplayedField>): Builder<T> {
            // The map is stored as given, so the caller and the rendering share the same mutable
            // instance.
            rendering = rendering.copy(mapOfDisplayedFields = mapOfDisplayedFields)
            return this
        }

        /**
         * Setters called after this produce new copies, so a rendering already returned is left
         * unchanged.
         */
        fun build() = rendering
    }
}
