/*
 * The cache part for landscape-orientation resources, named "landscape".
 */
package app.cache2

object LandscapeCachePart : CachePart {
    override val name: String = "landscape"
}
