package promo.cache

import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody

/**
 * Writes the body to [file], closing both streams, and returns the number of bytes copied.
 */
fun ResponseBody.saveResponse(file: File): Long = byteStream().use { input ->
    FileOutputStream(file).use { output ->
        input.copyTo(output)
    }
}
