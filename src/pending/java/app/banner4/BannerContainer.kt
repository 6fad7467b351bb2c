package app.banner4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events2.BannerSizeLambda

interface BannerContainer {

    fun getRootLayout(): BannerConfig

    fun attachTo(parent: ViewGroup)

    /**
     * View context
     */
    fun getContext(): Context

    fun setCallback(callback: BannerSizeLambda)

    fun addOverlay(overlay: View)
}
