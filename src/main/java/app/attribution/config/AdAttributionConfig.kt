/*
 * Read-only contract for ad attribution settings, which mappers build and the rest of the app
 * reads.
 */
package app.attribution.config

import kotlin.time.Duration

interface AdAttributionConfig {
    val isEnabled: Boolean
    val byNetwork: List<String>
    val campaign: String?
    val exclusions: Set<String>
    val attributionTimeout: Duration
    val costAmount: Double?

}
