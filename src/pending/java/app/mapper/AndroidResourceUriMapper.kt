/*
 * Rewrites an android.resource URI of the form authority/type/name into authority/numericId. The
 * name is looked up in the authority package's resources. Any other URI shape returns null.
 */
package app.mapper

import android.content.ContentResolver
import android.net.Uri
import holder.ContextHolder

internal class AndroidResourceUriMapper : ModelMapper {
    override fun convert(model: Any, context: ContextHolder): Any? {
        val uri = model as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2) {
            val authority = uri.authority ?: ""
            val resources = context.context.packageManager.getResourcesForApplication(authority)
            // Segment 1 is the name and segment 0 is the type. getIdentifier returns 0 when
            // nothing matches, and that case throws IllegalStateException.
            resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)
                .takeUnless { it == 0 }
                ?.let {
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$it")
                }
                ?: throw IllegalStateException("Invalid android.resource URI: $uri")
        } else null
    }
}
