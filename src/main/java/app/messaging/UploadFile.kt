package app.messaging

/**
 * Representation of a file being uploaded.
 */
data class UploadFile(val uri: String, val name: String, val size: Long, val mimeType: String)
