package util

import java.io.File

object FileCleaner {
    /** Deletes the file, or the folder with everything in it; nothing happens for null. */
    fun delete(file: File?) {
        file?.deleteRecursively()
    }
}
