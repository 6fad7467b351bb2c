/*
 * Builds HTML-rendered text from a string resource by replacing numbered placeholders with the
 * resolved link or dynamic descriptors.
 */
package ui.text

import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

class LinkedSpannedText(@StringRes private val titleId: Int, private vararg val parts: StringDescriptor) : SpannedTextSource {

    override fun resolveSpanned(resourceProvider: ResourceProvider): Spanned {
        var text = resourceProvider.getString(titleId)

        // Numbering starts at 1, so parts[0] replaces "#1". Replacements run in order over the
        // growing text.
        parts.forEachIndexed { index, descriptor -> text = text.replace("#${index + 1}", descriptor.resolve(resourceProvider)) }
        // Converts newlines to <br>, because HTML parsing would otherwise collapse them into
        // spaces.
        text = text.replace("\n", "<br>")

        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
    }
}
