package decoration

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import common.PurposeItemDecoration

/** Draws a thin line under the partners list's rows whose view type is one of [headers]. */
class PartnersItemDecoration(
    context: Context,
    headers: Set<Int>,
) : RecyclerView.ItemDecoration() {

    private val lines = PurposeItemDecoration(context, headers)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) =
        lines.onDraw(c, parent, state)
}
