package cachesize

import com.google.gson.annotations.SerializedName

/**
 * File or folder in a directory.
 */
internal data class DirectoryEntry(
    /**
     * Full 'exploded' file/folder path. Folder names end with '/'
     */
    @SerializedName("name")
    val name: String,
    /**
     * File content size. Folder content size summarized.
     */
    @SerializedName("size")
    val size: Long,
    /**
     * Date when such a file/folder was changed.
     */
    @SerializedName("date")
    val date: Long,
)
