package app.deployment

/**
 * Lifecycle contract of one deployment view: [show] renders the content into its view binding,
 * [hide] tears it down.
 */
interface DeploymentViewer {
    /** Render this viewer's content into its views and make them visible. */
    fun show()

    /** Tear down this viewer (stops its countdown and banner). */
    fun hide()
}
