/*
 * Extension helpers for ad media: they bucket a fraction, map an int to a DownloadState, build a
 * cache key from a URL path, list stored downloads and copy a JSONArray.
 */
package app.ads

import android.net.Uri
import com.google.android.exoplayer2.offline.DownloadManager
import org.json.JSONArray

internal object MediaUtils {
    /**
     * Only exactly 0 gives 0. Negative values give 1, and 1 or more gives 5. For example, 0.3
     * gives 2 and 0.8 gives 4.
     */
    internal fun Float.toBucket(): Int {
        return when {
            this == 0f -> 0
            this < 0.25f -> 1
            this < 0.5f -> 2
            this < 0.75f -> 3
            this < 1f -> 4
            else -> 5
        }
    }

    /**
     * Values that match no entry map to UNKNOWN instead of null.
     */
    internal fun Int.fromValue(): DownloadState = DownloadState.entries.find { it.value == this }
        ?: DownloadState.UNKNOWN

    internal fun String.toPathKey(): String {
        if (isEmpty()) return ""
        // add scheme if url not contain it
        val urlString = when {
            startsWith("https://") -> this
            startsWith("http://") -> this
            else -> "https://$this"
        }
        val pathSegments: MutableList<String> = Uri.parse(urlString)?.pathSegments ?: return ""
        return pathSegments.joinToString(separator = "_")
    }

    /**
     * The cursor is closed by use even if reading a download throws. Each download becomes an
     * AdEvent in index order.
     */
    fun DownloadManager.getDownloadList() = downloadIndex.downloads
        .use { cursor -> ArrayList<AdEvent>().apply {
            while (cursor.moveToNext()) add(AdEvent(cursor.download))
        }
    }

    /**
     * The elements keep their order and are copied raw through get, with no type conversion.
     */
    fun JSONArray.toList(): ArrayList<Any> =
        (0 until length()).mapTo(ArrayList<Any>(length())) { get(it) }
}
