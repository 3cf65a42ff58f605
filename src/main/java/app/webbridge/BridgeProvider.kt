/*
 * Supplies the bridge host with its handlers: isEnabled answers true unconditionally, and each
 * getBridges call builds a new set of ten new bridge instances, each identified by the string its
 * name() returns.
 */
package app.webbridge

import androidx.fragment.app.FragmentActivity
import bridge.AppInfoBridge
import bridge.BaseBridge
import bridge.DeviceInfoBridge
import webview.BridgeHost

class BridgeProvider(private val type: String, private val activity: FragmentActivity) : BridgeHost {
    override fun isEnabled(): Boolean = true

    override fun getBridges(): MutableSet<BaseBridge> {
        val bridges = HashSet<BaseBridge>()
        bridges.add(DeviceInfoBridge())
        bridges.add(AppInfoBridge())
        bridges.add(CloseHotWebBridge())
        bridges.add(ToNativeUrlBridge())
        bridges.add(ToOutUrlBridge())
        bridges.add(ToUrlBridge())
        // type is passed on only to this bridge.
        bridges.add(CurrentUserInfoBridge(type))
        bridges.add(LoadGooglePriceBridge())
        bridges.add(FollowUserBridge())
        bridges.add(ShowGiftPageBridge())
        return bridges
    }
}
