package ui.text

import android.text.Spanned

/**
 * Like StringDescriptor, but resolves to styled text instead of a plain String.
 */
interface SpannedTextSource {

    /**
     * Resolve the text into spanned CharSequence object.
     *
     * @param resourceProvider resource provider.
     */
    fun resolveSpanned(resourceProvider: ResourceProvider): Spanned
}
