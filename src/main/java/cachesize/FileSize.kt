/*
 * Recursively totals bytes under a file or directory; null, missing or unlistable items count as
 * zero.
 */
package cachesize

import java.io.File

/**
 * Returns summarized file/folder size.
 */
internal fun File?.fileSize(): Long {
    return if (this == null || !exists()) {
        0L
    } else if (isDirectory) {
        this.listFiles()?.sumOf { it.fileSize() } ?: 0L
    } else if (isFile) {
        this.length()
    } else {
        0L
    }
}
