/*
 * Immutable pair of a clickthrough URL and an image URL, compared by value.
 */
package app.ads

data class InfoIconModel(
    val clickthroughUrl: String,
    val imageUrl: String,
)
