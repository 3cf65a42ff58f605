package webview

import bridge.BaseBridge

/** Says which bridges a web view offers its page, and whether it offers any. */
interface BridgeHost {
    fun isEnabled(): Boolean

    fun getBridges(): MutableSet<BaseBridge>
}
