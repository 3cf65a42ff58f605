// Stand-in for Zendesk's conversation kit models (zendesk.conversationkit, not served): the fields
// of a form message and their select options; text, email and select hold what the user entered.
package zendesk.conversationkit.android.model

sealed class Field {
    abstract val id: String
    abstract val label: String
    abstract val name: String
    abstract val value: String

    data class Text(
        override val id: String,
        override val label: String,
        override val name: String,
        override val value: String,
        val minLength: Int,
        val maxLength: Int,
        val placeholder: String,
        val text: String = ""
    ) : Field()

    data class Email(
        override val id: String,
        override val label: String,
        override val name: String,
        override val value: String,
        val email: String
    ) : Field()

    data class Select(
        override val id: String,
        override val label: String,
        override val name: String,
        override val value: String,
        val options: List<FieldOption>,
        val selectedIndex: Int,
        val defaultOptions: List<FieldOption>,
        val select: List<FieldOption> = emptyList()
    ) : Field()
}

data class FieldOption(val id: String, val label: String)
