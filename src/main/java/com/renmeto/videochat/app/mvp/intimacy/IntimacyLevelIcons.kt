/*
 * Holds the drawable IDs of the five intimacy level icons, ordered from level 1 to level 5.
 */
package com.renmeto.videochat.app.mvp.intimacy

import com.renmeto.videochat.lite.R

class IntimacyLevelIcons {

    companion object {
        private val LEVEL_ICON_RES = intArrayOf(
                R.drawable.icon_intimacy_level_1,
                R.drawable.icon_intimacy_level_2,
                R.drawable.icon_intimacy_level_3,
                R.drawable.icon_intimacy_level_4,
                R.drawable.icon_intimacy_level_5,
        )

        /**
         * Returns the shared array itself, so a write by any caller changes it for every other
         * reader.
         */
        val levelIconRes: IntArray get() {
            return LEVEL_ICON_RES
        }
    }
}
