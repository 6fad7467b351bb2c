/*
 * Holds one shared three-second Duration for config code.
 */
package app.config

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object ConfigTimeouts {

    val timeout: Duration = 3.toDuration(DurationUnit.SECONDS)
}
