/*
 * Turns remote ads settings into mediator settings for one ad format. Each subclass reads its own
 * section of AdsConfigDto through getConfig, isEnabled and getTimeout, and may override
 * getFrequency and getPolicy. buildSettings calls all of these and returns one MediatorConfigImpl.
 * buildPlacement converts a swap timer into custom floors, and parseWeights builds the price
 * ceiling config, which is switched off while custom floors are on.
 */
package alnolix

import ads.networks.config.AdsConfigDto
import adsconfig.PriceCeilingDto
import adsconfig.SwapTimer
import auction.config.AdPlacementConfig
import app.ads.config3.CustomFloorConfig
import mediator.CustomFloorConfigImpl
import app.ads.config3.MediatorConfigImpl
import app.ads.config3.PriceCeilingConfig
import app.ads.config2.MultiPlacementConfig
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import valueutil.inRangeMillis
import valueutil.integerToBooleanOr
import valueutil.millisInRangeOr

internal abstract class AlnoLix {

    abstract fun getConfig(adsConfig: AdsConfigDto?): SwapTimer?

    abstract fun isEnabled(adsConfig: AdsConfigDto?, placement: AdPlacementConfig): Boolean

    abstract fun getTimeout(adsConfig: AdsConfigDto?): Long?

    open fun getFrequency(adsConfig: AdsConfigDto?): Int? = null

    open fun getPolicy(placement: AdPlacementConfig): MultiPlacementConfig =
        MultiPlacementConfig.EMPTY

    fun buildSettings(adsConfig: AdsConfigDto?, placement: AdPlacementConfig): MediatorConfigImpl {
        // isTimeoutEnabled is derived from this value, so a result of 0 switches the timeout off.
        val timeout = getTimeout(adsConfig).millisInRangeOr(TimeUnit.MILLISECONDS, 0L, 0L)
        return MediatorConfigImpl(
            network = placement.placement,
            enabled = isEnabled(adsConfig, placement),
            waterfall = !integerToBooleanOr(true, getFrequency(adsConfig)),
            timeoutMillis = timeout,
            isTimeoutEnabled = timeout > 0,
            customFloors = buildPlacement(getConfig(adsConfig)),
            policy = getPolicy(placement)
        )
    }

    companion object {

        fun buildPlacement(config: SwapTimer?): CustomFloorConfigImpl {
            val enabled = integerToBooleanOr(false, config?.enabled)
            // cycleMode takes precedence over cycleModeFallback. Codes 0 to 2 are mapped, while
            // null or any other code falls back to StrategyDefaults.
            val cycleMode: CustomFloorConfig.CycleMode? = when (config?.cycleMode ?: config?.cycleModeFallback) {
                0 -> CustomFloorConfig.CycleMode.FullCycleRepeat
                1 -> CustomFloorConfig.CycleMode.EndCycle
                2 -> CustomFloorConfig.CycleMode.CustomFloorsOnly
                else -> null
            }
            val placementCycle = cycleMode ?: StrategyDefaults.defaultCycle
            // Unlike the cycle mode, this code has no fallback field, so a null or unknown code
            // goes straight to the default.
            val dalvaVelMode: CustomFloorConfig.DalvaVelMode? = when (config?.dalvaVelMode) {
                0 -> CustomFloorConfig.DalvaVelMode.NoDalvaVel
                1 -> CustomFloorConfig.DalvaVelMode.Always
                2 -> CustomFloorConfig.DalvaVelMode.LastCustomFloorOnly
                else -> null
            }
            val placementDalvaVelMode = dalvaVelMode ?: StrategyDefaults.defaultDalvaVel
            val defaultDelays = listOf(0L)
            // Floors are used only when every value is at least 0.01
            val floors = config?.floorsCpm?.takeIf {
                // One floor below the minimum drops the whole list: [0.5, 0.005] becomes empty,
                // and enabled ends up false. A valid list is sorted ascending, so [2.0, 0.5]
                // becomes [0.5, 2.0].
                it.isNotEmpty() && it.all { floor -> floor >= 0.01 }
            }?.sorted() ?: emptyList()
            // Delays are filtered one by one. If none remain, [0] is used, so [5] becomes 5000 ms,
            // and an empty or fully rejected list becomes [0 ms].
            val delays = config?.delaysSeconds?.let { delays ->
                delays.filter { it.inRangeMillis(TimeUnit.SECONDS, 0L) }
            }?.takeIf { it.isNotEmpty() } ?: defaultDelays

            return CustomFloorConfigImpl(
                placementCycle = placementCycle,
                placementDalvaVelMode = placementDalvaVelMode,
                floors = floors,
                delaysMillis = delays.map { TimeUnit.SECONDS.toMillis(it) },
                enabled = enabled && floors.isNotEmpty()
            )
        }

        /**
         * Entries whose key is not an integer, or whose value is null, are dropped. TreeMap orders
         * the keys numerically, so "10" and "2" come out as 2 then 10. If "02" and "2" both
         * appear, the later entry wins.
         */
        fun parseWeights(priceCeiling: PriceCeilingDto?, isCustomFloorEnabled: Boolean): PriceCeilingConfig {
            return PriceCeilingConfig(
                isEnabled = !isCustomFloorEnabled && integerToBooleanOr(false, priceCeiling?.enabled),
                weights = priceCeiling?.weights?.mapNotNull { (key, value) ->
                    key?.toIntOrNull()?.let { k ->
                        value?.let { v -> k to v }
                    }
                }?.toMap()?.let { TreeMap(it) } ?: sortedMapOf()
            )
        }
    }
}
