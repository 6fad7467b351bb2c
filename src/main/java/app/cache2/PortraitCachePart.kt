/*
 * The cache part for portrait-orientation resources, named "portrait".
 */
package app.cache2

object PortraitCachePart : CachePart {
    override val name: String = "portrait"
}
