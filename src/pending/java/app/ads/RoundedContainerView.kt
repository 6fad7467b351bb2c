/*
 * Base constraint layout that paints itself with a rounded-rectangle drawable, whose corners start
 * at 16 pixels. The instance keeps that drawable, so later radius changes act on the same
 * background.
 */
package app.ads

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout

internal abstract class RoundedContainerView(
    context: Context,
    val borderIndicator: OverlayView = OverlayView(context)
) : ConstraintLayout(context, null, 0) {
    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 16f
        setColor(-15262682)
    }

    init {
        setBackgroundColor(0)
        background = backgroundDrawable
    }

    fun setCornerRadius(value: Int) {
        // The Int is used as pixels, because GradientDrawable radii are in pixels.
        backgroundDrawable.cornerRadius = value.toFloat()
    }
}
