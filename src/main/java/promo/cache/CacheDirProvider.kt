/*
 * Resolves the app's cache directory on the configured coroutine dispatcher instead of on the
 * caller's thread.
 */
package promo.cache

import android.content.Context
import app.coroutines.CoroutineConfig
import java.io.File
import kotlinx.coroutines.withContext

class CacheDirProvider(val context: Context) {

    // Cache directory path to store files
    suspend fun getCacheDir(): File = withContext(CoroutineConfig.dispatcher) {
        context.cacheDir
    }
}
