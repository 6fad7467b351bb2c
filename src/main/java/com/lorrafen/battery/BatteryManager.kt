/*
 * Creates one battery consumption tracker for each BatteryManager. The companion holder builds the
 * manager from a Context. All wiring happens in init: config, a lifecycle session source, a clock,
 * battery info read from the context, and analytics with connection info go into the tracker.
 */
package com.lorrafen.battery

import analytics2.Analytics
import android.content.Context
import androidx.annotation.Keep
import battery2.BatteryInfoProviderImpl
import app.config.Config
import clock.Clock
import app.network.ConnectionManager
import connectioninfo.ConnectionInfoProvider
import app.battery.consumption.BatteryConsumptionTracker
import app.battery.consumption.ConsumptionDependencies
import app.lifecycle.LifecycleImpl
import singleton.SingletonHolder

class BatteryManager(context: Context) {

    /**
     * Holder of the single module instance.
     */
    companion object : SingletonHolder<BatteryManager, Context>(::BatteryManager)

    /**
     * Set once in init and held for the manager's lifetime. Nothing else in this class reads it.
     */
    @Keep
    private val tracker: BatteryConsumptionTracker

    init {
        val adDependencies =
            Clock()
        val applicationStateSource =
            LifecycleImpl.factory.getInstance().newSessionSource

        val configProvider = Config.getInstance()

        val consumptionDependencies = ConsumptionDependencies(
            Analytics.FACTORY.getInstance(),
            ConnectionInfoProvider(ConnectionManager.getInstance(context))
        )

        val batteryInfo = BatteryInfoProviderImpl(context)
        tracker = BatteryConsumptionTracker(
            configProvider,
            applicationStateSource,
            adDependencies,
            batteryInfo,
            consumptionDependencies
        )
    }
}
