/*
 * Selects interstitial instance ids from the IronSource config; null if any nested level is
 * missing.
 */
package app.mediation2

import com.lorrafen.ads.AdType
import ads.networks.config.AdsConfigDto

internal class InterstitialMediatorProvider(adType: AdType) : AbstractMediatorProvider(adType) {

    override fun selectMediators(config: AdsConfigDto?) =
        config?.networks?.ironSourceConfig?.dalvaVelConfig?.interstitialInstanceIds
}
