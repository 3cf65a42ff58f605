// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): the view of a text
// message, a plain text view.
package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
