/*
 * Keys a File by path and modification time, such as "/a.png:1700"; a non-File key throws.
 */
package app.cachekey

import java.io.File
import app.options.ContextHolder

class FileCacheKey : CacheKey {
    override fun computeKey(key: Any, contextHolder: ContextHolder): String {
        val file = key as File
        return file.path + ':' + file.lastModified()
    }
}
