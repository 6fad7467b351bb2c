/*
 * Builds a new ContextView for each Context passed to invoke.
 */
package app.ads

import android.content.Context

object ContextViewFactory : (Context) -> ContextView {
    override fun invoke(context: Context): ContextView = ContextView(context)
}
