/*
 * Debug screen for ad testing: it posts a sample push notification with custom layouts, stores two
 * no-reward test toggles and a chosen ad network name in PrefsManager, and logs the current eCPM
 * map. Each control first reads its stored value and then attaches a listener that writes every
 * change straight back, so code reading the same preference keys sees the choice at once. The
 * notification path uses one random id as the PendingIntent request code, the channel id and the
 * notification id.
 */
package com.renmeto.videochat.app.mvp.setting

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.ads2.AdsManager
import app.util.GsonUtils
import app.util.PrefsManager
import app.util.ResourceUtils
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.dispatch.NotificationDispatchActivity
import com.renmeto.videochat.app.view.CustomTitleView
import com.renmeto.videochat.databinding.ActDebugTestBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar
import java.util.UUID

class DebugTestActivity : BaseActivity() {
    private val binding by lazy { ActDebugTestBinding.inflate(layoutInflater) }
    /**
     * Id of the last posted test notification; 0 means none has been posted yet, so the first tap
     * cancels nothing.
     */
    private var notificationId = 0

    private fun showNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each tap replaces the previous test notification instead of stacking a new one beside
        // it.
        if (notificationId != 0)
            manager.cancel(notificationId)
        notificationId = UUID.randomUUID().hashCode()
        val bundle = Bundle()
        val map = HashMap<String, String>()
        map["fromuser_id"] = "1111"
        bundle.putString("type", "1")
        // The extras mimic a push payload: type "1" and a JSON object such as
        // {"fromuser_id":"1111"} under "data", carried to NotificationDispatchActivity when the
        // notification is tapped.
        bundle.putString("data", GsonUtils.toJson(map))
        val intent =
            Intent(this, NotificationDispatchActivity::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("NOTIFICATION_LAUNCH_TO_WELCOME", true)
        // Using the notification id as the request code keeps each PendingIntent distinct;
        // FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE keeps its intent from being changed.
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // Custom layout
        val remoteView = RemoteViews(packageName, R.layout.notification)
        remoteView.setTextViewText(
            R.id.tv_desc,
            ResourceUtils.getString(R.string.push_points_describe)
        )
        // 大图 ads
        val bigView = RemoteViews(packageName, R.layout.notification_big_ads)
        // Set notification builder
        val builder = NotificationCompat.Builder(this, "$notificationId")
            .setSmallIcon(R.drawable.icon_logo_white)
            .setAutoCancel(true) // dismiss the notification from the notification area when the user clicks on it
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteView)
            .setCustomBigContentView(bigView)
            .setPriority(NotificationCompat.PRIORITY_HIGH) // Make this notification Android 7.0 and below prominent
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_VIBRATE)
        // Channels exist only from API 26; below that, the builder's high priority and vibrate
        // default set how prominent the notification is. Each call creates a channel named after
        // the fresh id, matching the id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationSound = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            val channel = NotificationChannel(
                "$notificationId",
                "notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = ""
            channel.enableLights(true)
            channel.enableVibration(true)
            manager.createNotificationChannel(channel)
            builder.setChannelId("$notificationId")
        }
        manager.notify(notificationId, builder.build())
    }

    /**
     * Fills the ad network spinner and restores the saved choice by matching the stored name
     * against the array; an empty or unknown stored value leaves the spinner on its first entry,
     * "none".
     */
    fun setupNetworkSpinner() {
        val localNetwork = PrefsManager.getInstance().getString("ads_test_network", "")
        val networks = arrayOf(
            "none",
            "TopOn",
            "Vungle",
            "Pangle",
            "Mintegral",
            "Tapjoy",
            "Admob",
            "ironSource",
            "Digital Turbine(Fyber)",
            "Unity Ads",
            "Applovin"
        )
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, networks)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerAds.adapter = adapter
        // The listener gets the same array as the adapter, so a selected position indexes the
        // matching name.
        binding.spinnerAds.onItemSelectedListener = NetworkSpinnerListener(networks)
        if (!TextUtils.isEmpty(localNetwork)) {
            for (index in networks.indices) {
                if (TextUtils.equals(localNetwork, networks[index])) {
                    binding.spinnerAds.setSelection(index)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImmersionBar.with(this).statusBarColor(R.color.black15).init()
        binding.run {
            customSettingTitle.setOnNavigationListener(object :
                CustomTitleView.NavigationListener {
                override fun onLeftClick() {
                    this@DebugTestActivity.onBackPressed()
                }

                override fun onRightClick() {}
            })
            rlAdsNotification.setOnClickListener { showNotification() }
            // The stored value is applied before the listener is attached, so restoring it does
            // not write the preference again; the next switch follows the same order.
            sbNoRewardTest.isChecked = PrefsManager.getInstance().getBoolean("ads_test_noreward", false)
            sbNoRewardTest.setOnCheckedChangeListener { _, isChecked ->
                PrefsManager.getInstance()
                    .putBoolean("ads_test_noreward", isChecked)
            }
            sbDoubleNoRewardTest.isChecked = PrefsManager.getInstance().getBoolean("ads_test_double_noreward", false)
            sbDoubleNoRewardTest.setOnCheckedChangeListener { _, isChecked ->
                PrefsManager.getInstance()
                    .putBoolean("ads_test_double_noreward", isChecked)
            }
            // Logs AdsManager's eCPM map serialized as JSON, for inspection in the log output.
            rlAdsEcpm.setOnClickListener { AdsManager.logInfo("anythink_holla ecpm: ${GsonUtils.toJson(AdsManager.getEcpmMap())}") }
        }
        setupNetworkSpinner()
    }

    /**
     * Saves the picked network name under "ads_test_network", the key setupNetworkSpinner reads on
     * the next launch; clearing the selection changes nothing.
     */
    private class NetworkSpinnerListener(private val names: Array<String>) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            PrefsManager.getInstance().putString("ads_test_network", names[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }


}
