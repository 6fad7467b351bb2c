/*
 * Wraps the given Android Context in a new ContextHolder on each call.
 */
package app.ads

import android.content.Context

object ContextFactory : (Context) -> ContextHolder {
    override fun invoke(context: Context): ContextHolder {
        return ContextHolder(context)
    }
}
