/*
 * Holds a typed, nullable content node with nested child nodes, forming a tree.
 */
package app.ads

internal data class Extension(val type: String?, val content: String?, val children: ArrayList<Extension>)
