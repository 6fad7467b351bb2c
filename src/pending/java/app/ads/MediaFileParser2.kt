/*
 * Maps a <MediaFile> element to MediaFile2, using its trimmed attributes and its trimmed text as
 * the URL.
 */
package app.ads

import org.w3c.dom.Element

/**
 * Parses [MediaFile2] from XML.
 */
object MediaFileParser {

    /**
     * Extracts information from <MediaFile> XML node.
     */
    fun parse(mediaFileNode: Element): MediaFile2 {
        // type and url fall back to empty strings; width, height and bitrate become null when
        // absent or not integers, e.g. width="abc" gives null.
        return MediaFile2(
            type = mediaFileNode.getTrimmedAttribute("type") ?: "",
            width = mediaFileNode.getTrimmedAttribute("width")?.toIntOrNull(),
            height = mediaFileNode.getTrimmedAttribute("height")?.toIntOrNull(),
            bitrate = mediaFileNode.getTrimmedAttribute("bitrate")?.toIntOrNull(),
            url = mediaFileNode.textContent?.trim() ?: ""
        )
    }
}
