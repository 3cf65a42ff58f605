/*
 * Wraps a possibly null activity as a BlockView whose fragment manager exists only while that
 * activity is a FragmentActivity that is neither finishing nor destroyed. All companion factories
 * build a fresh wrapper through from.
 */
package graphics.transform

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ui.BlockView

/** The screen a block flow runs on: its dialogs go to this activity while it is alive. */
class UserSession private constructor(private val activity: Activity?) : BlockView {

    /**
     * Checked on each read, so a session kept past its activity's end starts giving null; a plain
     * Activity or a null one always gives null.
     */
    override val fragmentManager: FragmentManager?
        get() = (activity as? FragmentActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.supportFragmentManager

    companion object {
        @JvmStatic fun from(activity: Activity?): BlockView = UserSession(activity)
        @JvmStatic fun fromActivity(activity: Activity?): BlockView = from(activity)
        @JvmStatic fun getViewFor(activity: Activity?): BlockView = from(activity)
        @JvmStatic fun getSource(activity: Activity?): BlockView = from(activity)
        @JvmStatic fun getSession(activity: Activity?): BlockView = from(activity)
        @JvmStatic fun of(activity: Activity?): BlockView = from(activity)
    }
}
