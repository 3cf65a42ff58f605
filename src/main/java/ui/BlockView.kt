package ui

import androidx.fragment.app.FragmentManager

/** Where the block flow shows its dialogs; null once the screen is gone. */
interface BlockView {
    val fragmentManager: FragmentManager?
}
