/*
 * Immutable screen snapshot; a null orientation means no orientation lock is applied.
 */
package playable

data class PlayableUiState(
    val webViewVisible: Boolean,
    val closeButtonVisible: Boolean,
    val orientation: Int?
)
