package app.messagelist

import form.FieldResponse
import zendesk.conversationkit.android.model.Field

object FieldValueMapper {

    /** Converter from Field to FieldResponse **/
    private fun buildFieldState(field: Field): FieldResponse {
        // For Select only the first entry of h() counts; an empty h() gives an empty string.
        return FieldResponse(
            id = field.b(),
            value = when (field) {
                is Field.Text -> field.i()
                is Field.Select ->
                    field.h().firstOrNull()?.a() ?: ""
                is Field.Email -> field.g()
            }
        )
    }

    fun toFieldState(field: Field) = buildFieldState(field)
}
