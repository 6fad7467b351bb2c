/*
 * Turns an optional AdsConfigDto into a DalvaVelConfigImpl for one ad format. Subclasses choose
 * the GaldaLorConfigDto section through selectConfig, and each getter calls it again instead of
 * sharing one lookup. Missing fields are resolved against the constructor defaults. getSettings
 * combines the getters into the result, and the mediator's rewarded support and banner support
 * each gate part of it.
 */
package app.galdalor

import ads.logging.AdsLog
import ads.networks.config.AdsConfigDto
import ads.networks.config.GaldaLorConfigDto
import ads.dalvavel.config.DefaultPoundConfig
import ads.dalvavel.config.PoundConfig
import ads.dalvavel.config.DalvaVelConfigImpl
import ads.dalvavel.config.DalvaVelPoundConfigImpl
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdNetworkRegistry
import com.lorrafen.ads.AdType
import price.Price
import java.util.SortedMap
import java.util.logging.Level
import valueutil.integerToBooleanOr
import valueutil.selectInRange

internal abstract class GaldaLorProvider(
    val adNetwork: AdType,
    val defaultTimeoutMillis: Long,
    val defaultMinPrice: Double,
    val defaultMaxPrice: Double
) {

    fun getTimeoutMillis(config: AdsConfigDto?): Long {
        val config = selectConfig(config)
        // A missing section sends null into selectInRange, which gets the constructor timeout as
        // fallback.
        return config?.timeoutMillis.selectInRange(150L, fallback = defaultTimeoutMillis)
    }

    fun getMinPrice(config: AdsConfigDto?): Double {
        val config = selectConfig(config)
        return config?.minPrice.selectInRange(0.0, fallback = defaultMinPrice)
    }

    fun getMaxPrice(config: AdsConfigDto?): Double {
        val config = selectConfig(config)
        return config?.maxPrice.selectInRange(0.0, fallback = defaultMaxPrice)
    }

    fun getGaldaLorPoints(config: AdsConfigDto?): SortedMap<Double, Double> {
        val r = runCatching<SortedMap<Double, Double>> {
            val config = selectConfig(config)
            config?.galdaLorPoints?.map {
                val key = it.key.toDouble()
                val value = it.value

                require(key >= 0 && value > 0) { "$key < 0 || $value <= 0" }

                key to value
            }?.toMap()?.toSortedMap() ?: sortedMapOf()
        }

        r.exceptionOrNull()?.let {
            val level = Level.WARNING
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(level, "invalid price_floor_p config", it)
            }
        }

        return r.getOrNull() ?: sortedMapOf()
    }

    /**
     * Needs both parts. The isEnabled flag must be read through integerToBooleanOr with true as
     * its default, and at least one listed name must match the predicate that findAdNetwork builds
     * for this adNetwork over the given networks. A missing section, a missing list or an empty
     * list gives false.
     */
    fun isEnabledForNetworks(config: AdsConfigDto?, networks: Map<String, AdNetworkSettings>): Boolean {
        val networkSettings = selectConfig(config)
        val isEnabled = integerToBooleanOr(true, networkSettings?.isEnabled) &&
            selectConfig(config)?.networks?.let { networkNames ->
                val isNetworkAvailable = AdNetworkRegistry.findAdNetwork<AdNetworkSettings>(adNetwork, networks)
                networkNames.any { networkName -> isNetworkAvailable(networkName) }
            } ?: false
        return isEnabled
    }

    /**
     * Mediators without rewarded support get DefaultPoundConfig whatever the config says.
     * Otherwise each configured network name gets a suffix. Steps fall back to defaultPriceSteps
     * when missing or empty. The mode is the first Mode entry whose value equals the configured
     * one, so an unknown mode becomes PriceStep.
     */
    fun createGaldaLorPolicy(config: AdsConfigDto?, mediatorNetwork: AdNetworkPolicy): PoundConfig =
        if (!mediatorNetwork.supportsRewarded()) {
            DefaultPoundConfig()
        } else {
            val networkConfig = selectConfig(config)
            val networks = (networkConfig?.pound?.networks ?: emptySet())
                .map {
                    // Each configured name gets a suffix, so "foo" looks up "foo_dalvavel".
                    AdNetwork("${it}_dalvavel")
                }
                .toSet()
            val steps = networkConfig?.pound?.steps
            val stepType = networkConfig?.pound?.mode
            val stopOnFill = networkConfig?.pound?.stopOnFill

            DalvaVelPoundConfigImpl(
                networks = networks,
                steps = steps?.takeIf { it.isNotEmpty() } ?: defaultPriceSteps,
                mode = PoundConfig.Mode.entries.firstOrNull { it.value == stepType }
                    ?: defaultStepType,
                stopOnFill = integerToBooleanOr(false, stopOnFill)
            )
        }

    /**
     * Reuse needs both banner support on the mediator and the reuseEnabled flag. Each getter
     * reselects the section, so selectConfig should return the same section on every call.
     */
    fun getSettings(
        config: AdsConfigDto?,
        networks: Map<String, AdNetworkSettings>,
        mediatorNetwork: AdNetworkPolicy
    ): DalvaVelConfigImpl {
        return DalvaVelConfigImpl(
            isEnabled = isEnabledForNetworks(config, networks),
            isReuseEnabled = mediatorNetwork.supportsBanner() && integerToBooleanOr(
                false,
                selectConfig(config)?.reuseEnabled
            ),
            auctionTimeoutMillis = getTimeoutMillis(config),
            minPrice = Price(getMinPrice(config)),
            galdaLorStep = Price(getMaxPrice(config)),
            galdaLorPercent = getGaldaLorPoints(config),
            poundConfig = createGaldaLorPolicy(config, mediatorNetwork)
        )
    }

    /**
     * Returns the ad-format section, or null. Null makes isEnabledForNetworks false and leaves the
     * other getters to their fallbacks.
     */
    abstract fun selectConfig(config: AdsConfigDto?): GaldaLorConfigDto?
}
