/*
 * Wrapper holding one attribution cache as its repository property.
 */
package app.config.web

import adjust.attribution.AdjustAttributionCache

internal class RepositoryHolder(
    val repository: AdjustAttributionCache
)
