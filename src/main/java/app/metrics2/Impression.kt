package app.metrics2

import com.lorrafen.ads.DensityResource

/**
 * Routed by MetricsManager to RevenueStorageWriter with its revenue.
 */
internal data class Impression(val adType: DensityResource, val revenue: Double) : MetricsEvent
