package app.config.web

import app.device.DeviceParams
import app.network.MetricsProvider
import com.google.gson.JsonObject

/** The request's names for [DeviceParams]' A/B groups and attribution holder. */
internal val DeviceParams.abTestParams get() = attributionData
internal val DeviceParams.attributionProvider get() = attributionDataProvider

/** The triggers' metrics, as the config request reads them. */
internal val MetricsProvider.metrics: JsonObject? get() = getMetrics()
