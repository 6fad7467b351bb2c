/*
 * Copies the text and replaces each URLSpan with a LinkSpan that has the same URL, range and
 * flags. After that, taps on a link go to clickListener.
 */
package ui.span

import android.text.SpannableStringBuilder
import android.text.style.URLSpan

internal class LinkSpannableBuilder(text: CharSequence, private val clickListener: (String) -> Unit) :
    SpannableStringBuilder(text) {
    init {
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        val urlSpans: Array<URLSpan> = getSpans(0, super.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val url = urlSpan.url
            val linkSpan = LinkSpan(url, clickListener)
            val start = getSpanStart(urlSpan)
            val end = getSpanEnd(urlSpan)
            val flag = getSpanFlags(urlSpan)
            setSpan(linkSpan, start, end, flag)
            removeSpan(urlSpan)
        }
    }
}
