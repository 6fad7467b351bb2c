/*
 * Each call builds a new anti-aliased, round-capped stroke paint whose width is 2dp converted to
 * pixels.
 */
package app.ads

import android.graphics.Paint

internal class StrokePaintSupplier(private val config: StrokeConfig) :
    () -> Paint {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = config.sizeConverter.dpToPx(2).toFloat()
            it.color = -1711276033
            it.strokeCap = Paint.Cap.ROUND
        }
    }
}
