/*
 * Callbacks through which the first-recharge offer reports showing, hiding and countdown ticks.
 */
package app.ads

interface FirstRechargeListener {
    fun onShown()

    fun onHidden(clear: Boolean)

    fun onTick(millisUntilFinished: Long)
}
