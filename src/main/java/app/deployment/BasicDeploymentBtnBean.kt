package app.deployment

/**
 * Serialized names differ from property names: btn_key maps to text and btn_val to link.
 */
data class BasicDeploymentBtnBean(
    @sa.c("btn_key")
    val text: String,
    @sa.c("btn_val")
    val link: String,
    @sa.c("is_link")
    val isLink: Int,
    @sa.c("btn_type")
    val btnType: Int,
)
