/*
 * Converts form fields between the REST DTOs and the Field model in both directions. toField reads
 * the DTO's type string through FieldType and fills any missing values with defaults.
 * toSendFieldResponseDto builds the payload that reports a filled-in field back, keeping the id,
 * label and name for each kind.
 */
package lorlavex.mapping

import zendesk.conversationkit.android.internal.rest.model.MessageFieldDto
import zendesk.conversationkit.android.internal.rest.model.SendFieldResponseDto
import zendesk.conversationkit.android.internal.rest.model.SendFieldSelectDto
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.FieldOption

/**
 * Returns null when the type string matches no FieldType, so callers must drop or handle unknown
 * field kinds.
 */
internal fun MessageFieldDto.toField(): Field? {
    return when (FieldType.fromValue(this.type)) {
        FieldType.TEXT -> {
            // Missing lengths default to a range of 1 to 128 characters, and missing text defaults
            // to empty strings.
            Field.Text(
                id = id,
                label = label,
                name = name,
                value = value ?: "",
                minLength = minLength ?: 1,
                maxLength = maxLength ?: 128,
                placeholder = placeholder ?: ""
            )
        }
        FieldType.EMAIL -> {
            Field.Email(
                id = id,
                label = label,
                name = name,
                value = value ?: "",
                email = email ?: ""
            )
        }
        FieldType.SELECT -> {
            // Absent option and default option lists become empty lists, and a missing
            // selectedIndex defaults to 1.
            Field.Select(
                id = id,
                label = label,
                name = name,
                value = value ?: "",
                options = options?.map {
                    FieldOption(id = it.id, label = it.label)
                } ?: listOf(),
                selectedIndex = selectedIndex ?: 1,
                defaultOptions = defaultOptions?.map {
                    FieldOption(
                        id = it.id,
                        label = it.label
                    )
                } ?: listOf()
            )
        }
        // Reached when FieldType.fromValue finds no match, for example for a type of "date".
        null -> null
    }
}

/**
 * For Select, every entry in select (the user's choice) is sent as a selected option, using its
 * label as the text.
 */
internal fun Field.toSendFieldResponseDto(): SendFieldResponseDto {
    // The when has no else branch, so a new Field subtype needs its own branch here before this
    // compiles.
    return when (this) {
        is Field.Text -> {
            // The entered text is sent in the text slot.
            SendFieldResponseDto.Text(
                id = id,
                label = label,
                name = name,
                text = text
            )
        }
        is Field.Email -> {
            // The email sent is the entered email property, not the field's value.
            SendFieldResponseDto.Email(
                id = id,
                label = label,
                name = name,
                email = email
            )
        }
        is Field.Select -> SendFieldResponseDto.Select(
            id = id,
            label = label,
            name = name,
            selectedOptions = select.map { fieldOption ->
                SendFieldSelectDto(
                    id = fieldOption.id,
                    text = fieldOption.label
                )
            }
        )
    }
}
