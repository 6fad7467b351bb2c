package readers

import java.io.InputStream

/**
 * Reads a bundled config file whole, as UTF-8 text; the stream is closed afterwards.
 */
internal object ConfigReader {

    fun read(inputStream: InputStream): String = inputStream.bufferedReader().use { it.readText() }
}
