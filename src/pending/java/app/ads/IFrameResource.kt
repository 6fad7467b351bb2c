/*
 * Wraps a nullable url string as a Resource value with data-class equality.
 */
package app.ads

internal data class IFrameResource(val url: String?) : Resource
