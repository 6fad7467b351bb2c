/*
 * Gathers the app's cache, code cache and files directories plus every external cache and external
 * files directory, each under a string key, in insertion order.
 */
package cachesize

import android.content.Context
import java.io.File

internal class CacheDirectories(
    val context: Context,
) {
    /**
     * Returns the app's cache and files directories, keyed by name.
     */
    fun listDirectories(): LinkedHashMap<String, File> {
        return linkedMapOf(
            "cacheDir" to context.cacheDir,
            "codeCacheDir" to context.codeCacheDir,
            "filesDir" to context.filesDir,
        ).apply {
            // Indexed keys keep several external volumes apart, e.g. externalCacheDir_0 and
            // externalCacheDir_1.
            putAll(
                context.externalCacheDirs.mapIndexed { index, file ->
                    "externalCacheDir_$index" to file
                },
            )
            putAll(
                context.getExternalFilesDirs(null).mapIndexed { index, file ->
                    "externalFilesDir_$index" to file
                },
            )
        }
    }
}
