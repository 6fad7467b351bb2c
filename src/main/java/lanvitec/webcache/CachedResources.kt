package lanvitec.webcache

import app.playable.cache.PlayableCacheData
import java.io.File

/** A cached resource's path (a value of [PlayableCacheData.resources]), read as the file it names. */
internal fun String.exists(): Boolean = File(this).exists()

internal fun String.readBytes(): ByteArray = File(this).readBytes()
