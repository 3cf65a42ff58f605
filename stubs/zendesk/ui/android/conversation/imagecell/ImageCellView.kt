// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): the view of an image
// message, a plain image view.
package zendesk.ui.android.conversation.imagecell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ImageCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
