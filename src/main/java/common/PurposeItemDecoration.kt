/*
 * Draws a divider in the secondary consent text colour along the bottom edge of each visible row
 * whose adapter view type is listed; onDraw paints it beneath the rows.
 */
package common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.solitaire.klondike.free.R

/** Draws a thin line under the rows whose view type is one of [dividingTypes]. */
class PurposeItemDecoration(
    context: Context,
    private val dividingTypes: Set<Int>,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = context.resources.getColor(R.color.eb_consent_text_secondary, null)
        // Using the density as the stroke width makes the line one dp thick, for example 3 px on a
        // 3.0-density screen.
        strokeWidth = context.resources.displayMetrics.density
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // A child that is being removed, or is not yet bound, has no adapter position and is
            // skipped, since there is no item to look up.
            if (position == RecyclerView.NO_POSITION) continue
            if (parent.adapter?.getItemViewType(position) in dividingTypes) {
                val y = child.bottom.toFloat()
                c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
            }
        }
    }
}
