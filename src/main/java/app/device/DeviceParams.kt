/*
 * Groups device info, a repository holder and nullable A/B test params, metrics provider and extra
 * JSON fields as read-only properties.
 */
package app.device

import app.abtest2.AbTestParams
import app.network.MetricsProvider
import app.config.web.RepositoryHolder

internal class DeviceParams(
    val deviceInfo: DeviceInfo3,
    val attributionData: AbTestParams?,
    val attributionDataProvider: RepositoryHolder,
    val trackingConfig: MetricsProvider?,
    val extras: Map<String, com.google.gson.JsonElement>?
)
