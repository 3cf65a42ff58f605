package app.deployment

/**
 * Deployment dialog types and their numeric codes.
 */
enum class DeploymentType(val type: Int) {
    /**
     * The codes are the numeric values carried in a message's type field.
     */
    BANNER_DIALOG(1),
    ICON_DIALOG(2),
    WEV_DIALOG(3)
    ;
}
