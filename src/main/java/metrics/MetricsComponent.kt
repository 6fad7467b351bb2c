/*
 * Exposes the metrics store and the config trigger manager together.
 */
package metrics

import metrics.triggers.ConfigTriggerManager

internal interface MetricsComponent {
    val store: MetricsProvider
    val dispatcher: ConfigTriggerManager
}
