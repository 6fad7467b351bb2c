/*
 * Names the parts of a campaign cache, with common as a built-in part.
 */
package app.cache2

sealed interface CachePart {
    val name: String
    object CommonCachePart: CachePart {
        override val name: String = "common"
    }
}
