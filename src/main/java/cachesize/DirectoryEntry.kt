package cachesize

import serialization.JsonFieldName

/**
 * File or folder in a directory.
 */
internal data class DirectoryEntry(
    /**
     * Full 'exploded' file/folder path. Folder names end with '/'
     */
    @JsonFieldName("name")
    val name: String,
    /**
     * File content size. Folder content size summarized.
     */
    @JsonFieldName("size")
    val size: Long,
    /**
     * Date when such a file/folder was changed.
     */
    @JsonFieldName("date")
    val date: Long,
)
