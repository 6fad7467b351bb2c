package cachesize

import java.io.File
import kotlin.math.max

/**
 * Cache folder heap representation.
 */
internal data class DirectorySnapshot(
    /**
     * All nested files and directories.
     * If null - maximum recursive level of inspecting reached.
     */
    val entries: ArrayList<DirectoryEntry>?,
    /**
     * Summarized files size. Same as FileSize.
     */
    val size: Long,
    /**
     * Last modification time.
     */
    val date: Long,
) {

    object Scanner {
        /**
         * Builds directory heap representation.
         *
         * @param file File or directory.
         * @param fileName Explicit file/directory name in full notation.
         * @param depth Current directory recursion depth.
         * @param maxDepth Max directory recursion level.
         * @param minFileSize Min file size to be included into entries list.
         */
        fun scan(
            file: File,
            fileName: String,
            depth: Int,
            maxDepth: Int,
            minFileSize: Long,
        ): DirectorySnapshot {
            // Deeper than maxDepth, entries are null but sizes are still summed.
            val entries = if (depth <= maxDepth) ArrayList<DirectoryEntry>() else null
            val size: Long
            var latestTime = 0L

            if (file.isDirectory) {
                // listFiles returns null for an unreadable directory, which then counts as size 0.
                size = file.listFiles()?.sumOf { child ->
                    scan(
                        file = child,
                        fileName = "$fileName/${child.name}",
                        depth = depth + 1,
                        maxDepth = maxDepth,
                        minFileSize = minFileSize,
                    ).also {
                        // Folder entry date is the newest child modification time, or 0 for an
                        // empty folder.
                        latestTime = max(latestTime, it.date)
                        // With maxDepth 1 the result lists only the root folder and its direct
                        // children.
                        if (depth < maxDepth) {
                            // Include child entries into caller entries when child is big enough
                            if (it.size >= minFileSize && it.entries != null) {
                                entries?.addAll(it.entries)
                            }
                        }
                    }.size
                } ?: 0

                // The folder's own entry is appended after its children's entries.
                if (depth <= maxDepth) {
                    // Add current processing folder
                    entries?.add(DirectoryEntry(name = "$fileName/", size = size, date = latestTime))
                }
            } else if (file.isFile) {
                size = file.length()
                if (depth <= maxDepth && size >= minFileSize) {
                    entries?.add(DirectoryEntry(name = fileName, size = size, date = file.lastModified()))
                }
            } else {
                // Missing paths and special files count as zero.
                size = 0
            }
            // The snapshot date is this path's own modification time, which is 0 for missing
            // paths.
            return DirectorySnapshot(entries, size, file.lastModified())
        }
    }
}
