/*
 * A FrameLayout that asks its AdLayerHolder for the current layer each time it draws.
 */
package com.lorrafen.ads.safety.easyad

import android.graphics.Canvas
import android.widget.FrameLayout
import com.lorrafen.ads.safety.ad.layer.AdLayerHolder

internal class AdLayer protected constructor() : FrameLayout(null) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var adLayer: AdLayerHolder

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        adLayer.getLayer()
        throw NullPointerException()
    }
}
