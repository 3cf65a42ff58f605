/*
 * Tells the caller whether the balance check found the fee affordable.
 */
package app.selveren

interface PcCallback {
    fun onBalanceLow()
    fun onBalanceEnough()
}
