// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): what its views set up
// alike: their layout follows the locale's direction.
package zendesk.ui.android

import android.view.View

object ViewHelper {
    fun applyDefaults(view: View) {
        view.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
    }
}
