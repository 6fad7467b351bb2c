/*
 * Copies an HTTP response body into a file chunk by chunk, adding each chunk's size to a
 * caller-held counter that tracks progress.
 */
package app.ads

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.ResponseBody

object FileDownloadCoroutine {

    suspend fun CoroutineScope.downloadTo (body: ResponseBody, file: File, bytesCopied: Ref.LongRef) {
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE) // 8 kB
                var read = input.read(buffer)
                while (read != -1) {
                    // Checked before each write, so cancelling the coroutine throws here and both
                    // streams are closed by use.
                    ensureActive()
                    output.write(buffer, 0, read)
                    bytesCopied.element += read
                    read = input.read(buffer)
                }
                output.flush()
            }
        }
    }
}
