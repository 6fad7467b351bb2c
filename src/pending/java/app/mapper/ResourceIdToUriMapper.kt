/*
 * Turns a numeric resource id into an android.resource URI in the app's own package. It returns
 * null when the app's resources have no entry for that id.
 */
package app.mapper

import android.content.res.Resources
import android.net.Uri
import holder.ContextHolder

class ResourceIdToUriMapper : ModelMapper {
    override fun convert(model: Any, context: ContextHolder): Any? {
        return (model as Number).toInt().let { resId ->
            try {
                context.context.resources.getResourceEntryName(resId) ?: return null
                Uri.parse("android.resource://${context.context.packageName}/${resId}")
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }
}
