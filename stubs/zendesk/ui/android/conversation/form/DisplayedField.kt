// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): what a form field shows,
// by its index in the form.
package zendesk.ui.android.conversation.form

data class DisplayedField(val index: Int, val value: String)
