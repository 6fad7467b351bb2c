package com.lorrafen.battery

import analytics2.Analytics
import android.content.Context
import androidx.annotation.Keep
import ads.AdModuleDependencies
import battery2.BatteryInfoProviderImpl
import config.Config
import app.network.ConnectionManager
import connectioninfo.ConnectionInfoProvider
import app.battery.consumption.BatteryConsumptionTracker
import app.battery.consumption.ConsumptionDependencies
import app.lifecycle.LifecycleImpl
import util.SingletonHolder

class BatteryManager(context: Context) {

    /**
     * Holder of the single module instance.
     */
    companion object : SingletonHolder<BatteryManager, Context>(::BatteryManager)

    @Keep
    private val tracker: BatteryConsumptionTracker

    /**
     * All dependencies are resolved inside init, so building the manager needs only a Context.
     */
    init {
        val adDependencies =
            AdModuleDependencies()
        val applicationStateSource =
            LifecycleImpl.get().newSessionSource()

        val configProvider = Config.get()

        val consumptionDependencies = ConsumptionDependencies(
            Analytics.get(),
            ConnectionInfoProvider(ConnectionManager.get(context))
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
