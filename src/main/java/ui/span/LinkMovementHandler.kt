/*
 * Link movement method that runs the standard touch handling, then flags the LinkSpan objects
 * inside the current selection as highlighted. get() returns one lazily created instance.
 */
package ui.span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkMovementHandler : LinkMovementMethod() {

    companion object {
        /**
         * Created on the first get() call. Kotlin's lazy is synchronized by default.
         */
        private val instance by lazy {
            LinkMovementHandler()
        }

        fun get(): LinkMovementHandler {
            return instance
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val result = super.onTouchEvent(widget, buffer, event)

        // Every span is reset first, so a span the selection has left loses its highlight.
        buffer.getSpans(0, buffer.length, LinkSpan::class.java).forEach {
            it.highlighted = false
        }
        buffer.getSpans(
            Selection.getSelectionStart(buffer),
            Selection.getSelectionEnd(buffer),
            LinkSpan::class.java
        ).forEach {
            it.highlighted = true
        }

        return result
    }
}
