/*
 * Builds reducer functions that turn conversation-kit form fields into state for a form UI.
 * createFieldsReducer returns a function that ignores the view state it is given and returns a new
 * one holding one response per field, made by FieldValueMapper. createFormReducer returns a
 * function that builds a new FormRendering. That rendering copies the accent colour and pending
 * flag into the form state, makes one field rendering per Text, Email or Select field, and
 * attaches the callbacks and the map of displayed fields. Each field rendering gets a lambda that
 * maps the entered state back to a copy of the original field holding the new value.
 */
package app.messagelist

import androidx.annotation.ColorInt
import form.FieldRendering
import form.FieldState
import form.FormRendering
import form.FormResponseState
import form.FormState
import form.FormViewState
import form.SelectOptionState
import zendesk.conversationkit.android.model.Field
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Holds no state of its own; each call returns a new lambda that captures the arguments given at
 * that call.
 */
object FormStateMapper {

    /** Maps the fields into FieldResponses of a FormViewState **/
    fun createFieldsReducer(fields: List<Field>): (FormViewState) -> FormViewState {
        // The incoming FormViewState is never read, so any earlier responses are replaced rather
        // than merged.
        return {
            FormViewState.Builder().updateState {
                // Responses keep the order of fields. For example, a Select field whose select
                // list is empty gives a response with the empty string as its value.
                FormResponseState.Builder()
                    .setFieldResponses(
                        fields.map { FieldValueMapper.toFieldState(it) }
                    )
                    .build()
            }
                .build()
        }
    }

    /** Maps the fields into FieldRenderings of a FormRendering **/
    fun createFormReducer(
        fields: List<Field>,
        onFormCompleted: (List<Field>) -> Unit,
        onFormFocusChanged: (Boolean) -> Unit,
        @ColorInt colorAccent: Int?,
        pending: Boolean,
        onFormFieldInputTextChanged: (DisplayedField) -> Unit,
        mapOfDisplayedFields: Map<Int, DisplayedField?>
    ): (FormRendering<Field>) -> FormRendering<Field> {
        // The incoming rendering is ignored and a fresh builder is used on every call, so only
        // what is set below ends up in the result.
        return {
            // Only colorAccent and pending are replaced. All other FormState properties keep the
            // values from the builder's own starting state.
            FormRendering.Builder<Field>()
                .updateState { formState: FormState ->
                    formState.copy(colorAccent = colorAccent, pending = pending)
                }
                .setFieldRenderings(
                    fields.mapNotNull { field ->
                        when (field) {
                            is Field.Text ->
                                FieldRendering.Text.Builder<Field> { state ->
                                    field.copy(text = state.value ?: "")
                                }.updateState { _ ->
                                    FieldState.Text.Builder()
                                        .setPlaceholder(field.placeholder)
                                        .setHint(field.name)
                                        .setLabel(field.label)
                                        .setId(field.id)
                                        .setValue(field.text)
                                        .build()
                                }.build()

                            is Field.Email ->
                                FieldRendering.Email.Builder<Field> { state ->
                                    field.copy(email = state.value ?: "")
                                }.updateState {
                                    // Email state gets only an id, label and value. Unlike Text,
                                    // it sets no placeholder, and it sets no hint from field.name.
                                    FieldState.Email.Builder()
                                        .setId(field.id)
                                        .setLabel(field.label)
                                        .setValue(field.email)
                                        .build()
                                }.build()

                            is Field.Select ->
                                FieldRendering.Select.Builder<Field> { state ->
                                    val selectedValues = state.selectedOptions.map { option -> option.value }

                                    // Keeps options whose id matches a selected value, in
                                    // options order rather than selection order; an empty selection
                                    // gives an empty list.
                                    field.copy(select = field.options.filter { selectedValues.contains(it.id) })
                                }.updateState { _ ->
                                    FieldState.Select.Builder()
                                        .setId(field.id)
                                        .setLabel(field.label)
                                        .setOptions(field.options.map { field -> SelectOptionState(field.id, field.label) })
                                        .setSelectedOptions(
                                            field.select.map { field ->
                                                SelectOptionState(field.id, field.label)
                                            }
                                        )
                                        .build()
                                }.build()

                            else -> null
                        }
                    }
                )
                .setOnFormCompleted(onFormCompleted)
                .setOnFormFocusChanged(onFormFocusChanged)
                .setOnFormFieldInputTextChanged(onFormFieldInputTextChanged)
                .setMapOfDisplayedFields(mapOfDisplayedFields)
                .build()
        }
    }
}
