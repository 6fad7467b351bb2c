package app.ads

import android.content.Context

/**
 * Stores view dimensions in pixels (PX) and their counterparts scaled to density independent pixels (DP).
 */
class LayoutBounds(val context: Context) {
    /**
     * Set whenever either setter changes the bounds; nothing here clears it.
     */
    var changed = false

    // View dimension in pixels (PX).
    val currentBounds = IntRect(0, 0, 0, 0)

    // View dimension scaled from pixels (PX) to density independent pixels (DP).
    val targetBounds = IntRect(0, 0, 0, 0)

    /**
     * Compares only width and height, so an unchanged size leaves x and y as they were.
     */
    fun setSize(width: Int, height: Int) {
        if (currentBounds.width != width || currentBounds.height != height) {
            currentBounds.x = 0
            currentBounds.y = 0
            currentBounds.width = width
            currentBounds.height = height
            currentBounds.scaleBounds(targetBounds)
            changed = true
        }
    }

    fun setBounds(x: Int, y: Int, width: Int, height: Int) {
        val bounds = IntRect(x, y, width, height)
        if (bounds != currentBounds) {
            currentBounds.x = x
            currentBounds.y = y
            currentBounds.width = width
            currentBounds.height = height
            currentBounds.scaleBounds(targetBounds)
            changed = true
        }
    }

    /**
     * Converts each field of the receiver into targetBounds, so DP values follow the latest PX
     * values.
     */
    fun IntRect.scaleBounds(targetBounds: IntRect) {
        targetBounds.x = x.toDp(context)
        targetBounds.y = y.toDp(context)
        targetBounds.width = width.toDp(context)
        targetBounds.height = height.toDp(context)
    }

    override fun toString(): String {
        return "width: ${targetBounds.width} height: ${targetBounds.height} + x: ${targetBounds.x} y: ${targetBounds.y}"
    }
}
