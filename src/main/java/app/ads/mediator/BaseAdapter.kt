/*
 * Serves as the base for ad network adapters of one ad type. By default an adapter is available
 * when its network is enabled for that type in the ads config. The companion builds the auction
 * pricing config (minimum price and limit) for a type from the dalvaVel values, the per-type
 * config and fixed defaults.
 */
package app.ads.mediator

import auction.config.AdNetworkAuctionConfig
import auction.config.AdUnitConfig
import auction.config.AuctionSettings
import com.lorrafen.ads.AdNetwork
import app.ads.model.AdType
import ads.networks.config.AdsConfigDto
import ads.networks.config.DalvaVelConfig
import mediation.isAdNetworkEnabled
import valueutil.selectInRange

internal abstract class BaseAdapter<T : AuctionSettings> {

    abstract val adType: AdType
    abstract val network: AdNetwork

    /**
     * Subclasses may tighten this check. The base version ignores mediatorConfig and map.
     */
    open fun isAvailable(
        config: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        map: Map<*, *>
    ): Boolean {
        return isAdNetworkEnabled(config, adType, network)
    }

    companion object {

        fun createPricing(
            config: AdsConfigDto?,
            dalvaVel: DalvaVelConfig?,
            adType: AdType
        ): AdNetworkAuctionConfig {
            // Ordinal 0 reads the banner fields, 1 the interstitial fields and 2 the rewarded
            // fields. Any other ordinal throws NoWhenBranchMatchedException. The fixed default
            // price is 0.05 for banners and 1.0 for the other two types.
            val price = when (adType.ordinal) {
                0 -> resolvePrice(
                    dalvaVelPrice = dalvaVel?.bannerMinPrice,
                    configPrice = config?.bannerConfig?.dalvaVelConfig?.minPrice,
                    defaultPrice = 0.05
                )

                1 -> resolvePrice(
                    dalvaVelPrice = dalvaVel?.interstitialMinPrice,
                    configPrice = config?.interstitialConfig?.dalvaVelConfig?.minPrice,
                    defaultPrice = 1.0
                )

                2 -> resolvePrice(
                    dalvaVelPrice = dalvaVel?.rewardedMinPrice,
                    configPrice = config?.rewardedConfig?.dalvaVelConfig?.minPrice,
                    defaultPrice = 1.0
                )

                else -> throw NoWhenBranchMatchedException()
            }
            // The limit comes only from the dalvaVel per-type field with a default of 0. No
            // config-level limit is consulted, unlike the price.
            val limit = when (adType.ordinal) {
                0 -> selectInRange(
                    forValue = dalvaVel?.bannerLimit,
                    defaultValue = 0
                )

                1 -> selectInRange(
                    forValue = dalvaVel?.interstitialLimit,
                    defaultValue = 0
                )

                2 -> selectInRange(
                    forValue = dalvaVel?.rewardedLimit,
                    defaultValue = 0
                )

                else -> throw NoWhenBranchMatchedException()
            }

            return AdNetworkAuctionConfig(pricingPrice = price, pricingLimit = limit)
        }

        /**
         * The dalvaVel price is checked first, with a minimum of 0.0. The inner selectInRange
         * result, built from the config price and the fixed default, serves as its fallback, so
         * those two are reached only through the outer call.
         */
        fun resolvePrice(
            dalvaVelPrice: Double?,
            configPrice: Double?,
            defaultPrice: Double,
        ): Double {
            return selectInRange(
                forValue = dalvaVelPrice,
                minimumValue = 0.0,
                defaultValue = selectInRange(
                    forValue = configPrice,
                    defaultValue = defaultPrice
                )
            )
        }
    }
}
