/*
 * Supplies cached bytes for WebView resource requests: getData checks an in-memory map, then the
 * disk cache, and returns null so the request goes to the network. The companion builds full or
 * byte-range responses from those bytes, with a MIME type taken from the URL ending.
 */
package lanvitec.webcache

import android.webkit.WebResourceResponse
import app.playable.cache.PlayableCacheData
import lanvitec.logging.LanviTecLogging
import java.io.ByteArrayInputStream
import java.util.logging.Level
import kotlinx.coroutines.runBlocking
import playable.PlayableEventListener

internal class CacheWebViewClient(
    eventListener: PlayableEventListener,
    private val diskCache: PlayableCacheData
) : WebClientBase(eventListener) {
    /**
     * Keyed by the full URL string; entries are added only after a disk read and this class never
     * removes them.
     */
    private val memoryCache = mutableMapOf<String, ByteArray>()

    fun getData(url: String): ByteArray? = if (memoryCache.containsKey(url)) {
        val log = LanviTecLogging.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[Show][CacheWebClient] Get data from in memory cache: $url")
        }
        memoryCache[url]
    } else {
        // runBlocking makes the lookup synchronous and blocks the calling thread until the disk
        // lookup finishes.
        runBlocking {
            val file = diskCache.resources[url]
            val log = LanviTecLogging.log
            if (file != null && file.exists()) {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][CacheWebClient] Get data from disk cache: $url")
                }
                // The bytes read from disk are kept in memory, so later requests for the same URL
                // skip the file read.
                file.readBytes().also { memoryCache[url] = it }
            } else {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][CacheWebClient] Get data from network: $url")
                }
                null
            }
        }
    }

    companion object {
        private const val CONTENT_RANGE = "Content-Range"
        private const val CONTENT_TYPE = "Content-Type"
        private const val CONTENT_LENGTH = "Content-Length"

        fun createCachedResponse(url: String, byteArray: ByteArray): WebResourceResponse {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[Show][CacheWebClient] loading from cache")
            }
            val mimeType = getMimeType(url)
            // The short constructor sets no status code or headers here, and the body is the whole
            // array.
            return WebResourceResponse(mimeType, "", ByteArrayInputStream(byteArray))
        }

        /**
         * Answers with status 206 from byte offset from; for a 100-byte array and from 40, the
         * headers read bytes 40-99/100 and Content-Length 60, and the stream yields bytes 40 to
         * 99.
         */
        fun createRangeResponse(url: String, byteArray: ByteArray, from: Int): WebResourceResponse {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[Show][CacheWebClient] loading with range from cache")
            }
            val length = byteArray.size
            val mimeType = getMimeType(url)

            return WebResourceResponse(
                mimeType,
                "",
                206,
                "OK",
                mapOf(
                    CONTENT_RANGE to "bytes $from-${length - 1}/$length",
                    CONTENT_TYPE to mimeType,
                    CONTENT_LENGTH to "${length - from}"
                ),
                ByteArrayInputStream(byteArray, from, length - from)
            )
        }

        /**
         * Checks only the end of the string, case-sensitively; any ending not listed yields an
         * empty string.
         */
        fun getMimeType(url: String): String {
            return when {
                url.endsWith("mp4") -> "video/mp4"
                url.endsWith("jpg") -> "image/jpeg"
                url.endsWith("gif") -> "image/gif"
                url.endsWith("ico") -> "image/png"
                url.endsWith("flv") -> "video/x-flv"
                url.endsWith("3gp") -> "video/3gpp"
                url.endsWith("mov") -> "video/quicktime"
                url.endsWith("avi") -> "video/x-msvideo"
                else -> ""
            }
        }
    }
}
