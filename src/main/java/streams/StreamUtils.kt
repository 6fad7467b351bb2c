package streams

import java.io.InputStream

object StreamUtils {
    /** The whole stream as UTF-8 text; the stream is closed. */
    fun readText(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
}
