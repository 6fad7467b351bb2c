/*
 * Event holding an ad's type and revenue; MetricsManager routes it to RevenueStorageWriter.
 */
package app.metrics2

import com.lorrafen.ads.AdType

internal data class Impression(val adType: AdType, val revenue: Double) : MetricsEvent
