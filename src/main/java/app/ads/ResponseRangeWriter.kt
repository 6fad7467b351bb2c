/*
 * Appends one byte range of an HTTP response body to the end of a file, copying in buffer-sized
 * chunks. It checks for coroutine cancellation before each write. It advances the caller's shared
 * counter after every write, so the caller can see how many bytes reached the file even if the
 * copy stops early.
 */
package app.ads

import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.ResponseBody

private suspend fun CoroutineScope.writeResponseRange(
        body: ResponseBody, assetFile: File,
        srcEnd: Long, srcStart: Long,
        writtenRange: Ref.LongRef
    ) {
        body.byteStream().use { assetFileInputStream ->
            val outputAssetFileStream = FileOutputStream(assetFile, true)
            outputAssetFileStream.use {
                val buff = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead: Int
                // The range includes both ends: srcStart 0 and srcEnd 99 give 100 bytes.
                val rangeLength = srcEnd - srcStart + 1

                while (assetFileInputStream.read(buff)
                        .also { bytesRead = it } != -1
                ) {
                    ensureActive()

                    val argSizeLessThanRange =
                        writtenRange.element + bytesRead <= rangeLength

                    // A chunk that would pass the range end is cut to the remainder: with 100
                    // allowed, 90 written and 8192 read, only 10 bytes are written.
                    val writeCountBytes =
                        if (argSizeLessThanRange) bytesRead
                        else
                            (rangeLength - writtenRange.element).toInt()

                    // The counter may start non-zero, so a range that is already full stops the
                    // copy before anything is written.
                    if (writeCountBytes <= 0) break

                    it.write(buff, 0, writeCountBytes)
                    writtenRange.element += writeCountBytes.toLong()

                    if (writtenRange.element >= rangeLength) break
                }

                it.flush()
            }
        }

    }
