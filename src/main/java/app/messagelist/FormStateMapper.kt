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

object FormStateMapper {

    /** Maps the fields into FieldResponses of a FormViewState **/
    fun createFieldsReducer(fields: List<Field>): (FormViewState) -> FormViewState {
        // The incoming state is ignored; each call builds a fresh FormViewState from the captured
        // fields, so earlier responses are replaced, not merged.
        return {
            FormViewState.Builder().updateState {
                // One response per field, in the same order as fields.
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
        // The incoming rendering is ignored as well; it is rebuilt from the captured arguments,
        // including colorAccent and pending, on every call.
        return {
            // Only Text, Email and Select fields get a rendering; any other type maps to null and
            // is dropped, so there can be fewer renderings than fields. A null text or email value
            // is stored as an empty string.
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
                                        .setPlaceholder(field.h())
                                        .setHint(field.g())
                                        .setLabel(field.d())
                                        .setId(field.b())
                                        .setValue(field.i())
                                        .build()
                                }.build()

                            is Field.Email ->
                                FieldRendering.Email.Builder<Field> { state ->
                                    field.copy(email = state.value ?: "")
                                }.updateState {
                                    // Unlike Text, no placeholder or hint is set for Email.
                                    FieldState.Email.Builder()
                                        .setId(field.b())
                                        .setLabel(field.d())
                                        .setValue(field.g())
                                        .build()
                                }.build()

                            is Field.Select ->
                                FieldRendering.Select.Builder<Field> { state ->
                                    val selectedValues = state.selectedOptions.map { option -> option.value }

                                    // Keeps entries of g() whose b() matches a selected value, in
                                    // g() order rather than selection order; an empty selection
                                    // gives an empty list.
                                    field.copy(select = field.g().filter { selectedValues.contains(it.b()) })
                                }.updateState { _ ->
                                    FieldState.Select.Builder()
                                        .setId(field.b())
                                        .setLabel(field.d())
                                        .setOptions(field.g().map { field -> SelectOptionState(field.b(), field.a()) })
                                        .setSelectedOptions(
                                            field.h().map { field ->
                                                SelectOptionState(field.b(), field.a())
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
