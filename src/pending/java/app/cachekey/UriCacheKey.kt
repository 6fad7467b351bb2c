/*
 * Keys a Uri by its string form. android.resource URIs also get the configuration's night-mode
 * bits appended, so light and dark variants are cached separately. A key that is not a Uri throws
 * ClassCastException.
 */
package app.cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.options.ContextHolder

class UriCacheKey : CacheKey {
    override fun computeKey(key: Any, contextHolder: ContextHolder): String {
        val uri = key as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val cfg = contextHolder.context.resources.configuration
            val uiMode = cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$uri-$uiMode"
        } else {
            uri.toString()
        }
    }
}
