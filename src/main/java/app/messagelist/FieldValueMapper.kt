package app.messagelist

import form.FieldResponse
import zendesk.conversationkit.android.model.Field

object FieldValueMapper {

    /** Converter from Field to FieldResponse **/
    private fun buildFieldState(field: Field): FieldResponse {
        // For Select only the first entry of select counts; an empty select gives an empty string.
        return FieldResponse(
            id = field.id,
            value = when (field) {
                is Field.Text -> field.text
                is Field.Select ->
                    field.select.firstOrNull()?.label ?: ""
                is Field.Email -> field.email
            }
        )
    }

    fun toFieldState(field: Field) = buildFieldState(field)
}
