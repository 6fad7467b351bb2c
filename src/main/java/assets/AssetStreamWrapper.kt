package assets

import java.io.InputStream

/** Reads an asset's stream whole as text, and closes it. */
object AssetStreamWrapper {
    fun loadString(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
}
