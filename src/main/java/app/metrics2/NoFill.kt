package app.metrics2

import com.lorrafen.ads.DensityResource

/**
 * Routed to CounterStorageWriter; only interstitial no-fills change stored counts.
 */
internal data class NoFill(val adType: DensityResource) : MetricsEvent
