package app.deployment

/**
 * Listener for banner-deployment dialog interactions (button taps and close).
 */
interface DeploymentListener {
    fun onButtonClick(button: BasicDeploymentBtnBean, position: Int)
    /**
     * Called for close-button taps and when the countdown runs out.
     */
    fun onClose()
}
