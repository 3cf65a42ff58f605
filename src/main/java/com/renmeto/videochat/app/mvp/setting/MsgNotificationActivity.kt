/*
 * Settings screen with two switches, one for in-app message notifications and one for online
 * notifications, both mirroring flags held by InAppNotificationManager. On create it reads both
 * flags, sets each switch and its track color, and only then attaches the listeners, so the
 * initial assignment neither logs a statistic nor writes a flag. After that, each toggle recolors
 * its switch and writes the new state back; only the main switch also reports a
 * MSG_NOTIFICATION_SWITCH event.
 */
package com.renmeto.videochat.app.mvp.setting

import android.os.Bundle
import app.match.InAppNotificationManager
import app.util.StatisticUtils
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.view.CustomTitleView
import com.renmeto.videochat.databinding.ActMsgNotificationBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar

class MsgNotificationActivity : BaseTwoPInviteActivity() {

    private lateinit var binding: ActMsgNotificationBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActMsgNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).fitsSystemWindows(false).titleBar(binding.customAboutTitle).statusBarColor(R.color.black_101112).init()
        binding.sbNotificationButton.isChecked = InAppNotificationManager.getInstance().isNotificationEnabled
        binding.sbNotificationOnlineButton.isChecked = InAppNotificationManager.getInstance().isOnlineNotificationEnabled
        // Colors are applied by hand here because the listeners that recolor the switches are not
        // attached yet.
        updateMsgSwitchColor(InAppNotificationManager.getInstance().isNotificationEnabled)
        updateSecondarySwitchColor(InAppNotificationManager.getInstance().isOnlineNotificationEnabled)
        binding.customAboutTitle.setOnNavigationListener(object :
            CustomTitleView.NavigationListener.NavigationListenerAdapter() {
            override fun onLeftClick() {
                onBackPressed()
            }
        })

        // Reports "on" or "off" first, then updates the color and saves the flag.
        binding.sbNotificationButton.setOnCheckedChangeListener { _, isChecked ->
            StatisticUtils.create("MSG_NOTIFICATION_SWITCH")
                .putParam("result", if (isChecked) "on" else "off").submit()
            updateMsgSwitchColor(isChecked)
            InAppNotificationManager.getInstance().setNotificationEnabled(isChecked)

        }
        binding.sbNotificationOnlineButton.setOnCheckedChangeListener { _, isChecked ->
            updateSecondarySwitchColor(isChecked)
            InAppNotificationManager.getInstance().setOnlineNotificationEnabled(isChecked)
        }
    }

    private fun updateSecondarySwitchColor(isChecked: Boolean) {
        // Purple marks an enabled switch and gray a disabled one; updateMsgSwitchColor uses the
        // same pair for the main switch.
        binding.sbNotificationOnlineButton.setBackColorRes(if (isChecked) R.color.purple_cb5fff else R.color.gray_424242)
    }

    private fun updateMsgSwitchColor(isChecked: Boolean) {
        binding.sbNotificationButton.setBackColorRes(if (isChecked) R.color.purple_cb5fff else R.color.gray_424242)
    }
}
