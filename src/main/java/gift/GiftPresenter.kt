/*
 * Declares a lifecycle-aware presenter that binds a gift dialog to a user id.
 */
package gift

import com.renmeto.videochat.app.mvp.gift.GiftDialogActivity
import app.main.mvp.AppLifecycle

interface GiftPresenter : AppLifecycle {
    fun attach(dialog: GiftDialogActivity, uid: Long, from: String)
}
