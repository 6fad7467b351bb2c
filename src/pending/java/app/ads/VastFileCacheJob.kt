/*
 * Passes the URL to the renderer's r, then wraps the result in a MetadataReader under the
 * renderer's b context.
 */
package app.ads

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.m_2
import kotlinx.coroutines.withContext
import java.net.URL

internal class VastFileCacheJob(private val renderer: m_2, private val url: URL) {
    suspend operator fun invoke(): String? {
        // This call runs in the caller's coroutine context, before the switch.
        val cachedFile = renderer.r(url)
        return withContext(renderer.b) {
            MetadataReader(cachedFile)
        }
    }
}
