package ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.ColorUtils

/**
 * A [ClickableSpan] that passes its [url] to [clickListener] when clicked
 * and is drawn in the link color without underline.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
class LinkSpan(private val url: String, private val clickListener: (String) -> Unit) : ClickableSpan() {
    // Set while the span lies under the current selection.
    var highlighted = false

    override fun onClick(widget: View) {
        clickListener.invoke(url)
    }

    /**
     * Underline is always removed. Unhighlighted links use the link color with alpha forced to
     * 255; highlighted links keep its own alpha.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        if (highlighted) ds.color = ds.linkColor else ds.color = ColorUtils.setAlphaComponent(ds.linkColor, 255)
    }
}
