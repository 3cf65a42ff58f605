package config

import android.widget.TextView

object UserNameHelper {

    /**
     * True when [name] can be shown as it is. A blank name is not: the view then shows the
     * user's id in its place.
     */
    fun isPlainName(view: TextView, name: String?, uid: Long): Boolean {
        if (!name.isNullOrBlank()) return true
        view.text = uid.toString()
        return false
    }
}
