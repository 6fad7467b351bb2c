/*
 * Returns an okhttp HttpUrl's string form. Any other model type throws ClassCastException.
 */
package app.mapper

import okhttp3.HttpUrl
import holder.ContextHolder

class HttpUrlToStringMapper : ModelMapper {
    override fun convert(model: Any, context: ContextHolder): Any? {
        val httpUrl = model as okhttp3.HttpUrl
        return httpUrl.toString()
    }
}
