/*
 * Reads strings from the context's resources; getFormatted also fills the "#1", "#2" placeholders
 * from params, in order.
 */
package ui.text

import android.content.Context

class ResourceProvider(private val context: Context) {

    fun getString(id: Int): String {
        return context.resources.getString(id)
    }

    fun getFormatted(id: Int, vararg params: String): String {
        var title = context.getString(id)
        params.forEachIndexed { index, param ->
            title = title.replace("#${index + 1}", param)
        }
        return title
    }
}
