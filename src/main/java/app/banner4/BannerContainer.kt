/*
 * Defines a banner container that attaches to a parent and exposes its context. It takes a view
 * callback and adds or removes overlay views.
 */
package app.banner4

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface BannerContainer {

    fun getRootLayout(): BannerPosition

    fun attachTo(parent: ViewGroup)

    /**
     * View context
     */
    fun getContext(): Context

    fun setCallback(callback: (View) -> Unit)

    fun addOverlay(overlay: View)

    fun removeOverlay(overlay: View)
}
