/*
 * Event holding only an ad type; MetricsManager turns it into a CounterStorageWriter edit.
 */
package app.metrics2

import com.lorrafen.ads.AdType

internal data class NoFill(val adType: AdType) : MetricsEvent
