package app.ads

import android.graphics.Paint

/**
 * Builds an anti-aliased, round-capped stroke paint.
 *
 * @param config Supplies the density used to convert the stroke width.
 */
internal class StrokePaintProvider(
    private val config: StrokeConfig
) : Function0<Paint> {

    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = config.density.dpToPx(2)
        // Alpha 0xE5 is 229/255, about 90% opaque white; toInt() is needed because the literal
        // exceeds Int range.
        color = 0xE5FFFFFF.toInt()
        strokeCap = Paint.Cap.ROUND
    }
}
