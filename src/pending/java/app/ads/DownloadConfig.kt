/*
 * Groups the download defaults: the IO dispatcher, the URL and bitmap factories, and a timeout.
 */
package app.ads

import android.graphics.Bitmap
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DownloadConfig {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val urlFactory: (String?) -> URL? = UrlFactory
    val bitmapFactory: (InputStream?) -> Bitmap? = BitmapDecoder
    /**
     * The timeout is in milliseconds, so this is one second.
     */
    val timeoutMs = 1000L
}
