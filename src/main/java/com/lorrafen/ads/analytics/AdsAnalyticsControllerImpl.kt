/*
 * Exposes the ad event tracker and keeps a waterfall config whose changes go to the
 * revenue-and-impression tracker and to the global set of enabled networks. The config starts from
 * the bundle's stored waterfall state, and each later assignment runs through the observer.
 */
package com.lorrafen.ads.analytics

import app.analytics3.AdEventTracker
import obrivex.NetworksInitTracker
import analyticsconfig.WaterfallState
import androidx.annotation.Keep
import app.di3.ComponentBundle
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class AdsAnalyticsControllerImpl(bundle: ComponentBundle) {

    val eventTracker: AdEventTracker = bundle.networkTracker
    var config: WaterfallState by WaterfallStateObserver(bundle.waterfallStateStorage)

    @Keep
    private val abTestWaterfallTracker =
        bundle.abTestWaterfallController

    @Keep
    private val revenueTracker = bundle.revenueTracker

    @Keep
    private val revenueNImpressionTracker = bundle.revenueNImpressionTracker

    inner class WaterfallStateObserver(initialValue: WaterfallState) :
        ObservableProperty<WaterfallState>(
            initialValue = initialValue,
        ) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: WaterfallState,
            newValue: WaterfallState,
        ) {
            // afterChange runs on every assignment, so equal states are skipped. If the threshold
            // moves from 5 to 10, sendAndReset(10) runs before the stored threshold becomes 10.
            if (oldValue != newValue) {
                val threshold = newValue.threshold()
                if (revenueNImpressionTracker.threshold != threshold) {
                    revenueNImpressionTracker.sendAndReset(threshold)
                }

                revenueNImpressionTracker.threshold = threshold

                NetworksInitTracker.enabledNetworks = newValue.networks()
            }
        }
    }
}
