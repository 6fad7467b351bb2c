/*
 * Creates a fixed tree of cache subdirectories under the app's cache directory when constructed,
 * then serves lookups from it through the FileStore methods. getFile maps an id to a path in the
 * precache directory, and getCacheDir returns a folder nested inside that same precache directory.
 */
package app.ads

import android.content.Context
import java.io.File

class AdCacheStorage(context: Context) : FileStore {
    val precacheDir: File
    val exoPlayerCacheDir: File

    /**
     * Only builds the path, so the file may not exist yet.
     */
    override fun getFile(id: String): File = File(precacheDir, id)

    override fun getCacheDir(): File = exoPlayerCacheDir

    init {
        val base = File(context.cacheDir, ".chartboost")
        if (!base.exists())
            base.mkdirs()

        CacheDirectories.ensureDir(base, "css")
        CacheDirectories.ensureDir(base, "html")
        CacheDirectories.ensureDir(base, "images")
        CacheDirectories.ensureDir(base, "js")
        CacheDirectories.ensureDir(base, "templates")
        CacheDirectories.ensureDir(base, "videos")
        precacheDir = CacheDirectories.ensureDir(base, "precache")
        CacheDirectories.ensureDir(base, "precache_queue")

        val base2 = File(context.cacheDir, ".chartboost")
        if (!base2.exists())
            base2.mkdirs()

        CacheDirectories.ensureDir(base2, "css")
        CacheDirectories.ensureDir(base2, "html")
        CacheDirectories.ensureDir(base2, "images")
        CacheDirectories.ensureDir(base2, "js")
        CacheDirectories.ensureDir(base2, "templates")
        CacheDirectories.ensureDir(base2, "videos")
        CacheDirectories.ensureDir(base2, "precache")
        CacheDirectories.ensureDir(base2, "precache_queue")

        // Path only, since nothing here creates this folder.
        exoPlayerCacheDir = File(precacheDir, "exoplayer-cache")
    }
}
