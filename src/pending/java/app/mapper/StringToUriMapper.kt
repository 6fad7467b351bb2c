/*
 * Parses a string model into a Uri without validating it.
 */
package app.mapper

import android.net.Uri
import holder.ContextHolder

class StringToUriMapper : ModelMapper {
    override fun convert(model: Any, context: ContextHolder): Any? = Uri.parse(model as String)
}
