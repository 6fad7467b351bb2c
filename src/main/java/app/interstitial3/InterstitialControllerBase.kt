/*
 * Base for interstitial bid adapters: it passes AdType.INTERSTITIAL with the price provider and
 * calendar to BaseDalvaVelAdapter, so subclasses supply only the ad unit and provider types.
 */
package app.interstitial3

import ads.bid.BaseDalvaVelAdapter
import ads.pricing.PriceLookup
import app.interstitial.InterstitialAd2
import calendar.AdModuleDependencies
import com.lorrafen.ads.AdType

abstract class InterstitialControllerBase<ADUNIT : Any, PROVIDER: PriceLookup<ADUNIT>>(
    provider: PROVIDER,
    calendar: AdModuleDependencies,
) : BaseDalvaVelAdapter<InterstitialDalvaVelParams, InterstitialAd2, ADUNIT, PROVIDER>(
    AdType.INTERSTITIAL,
    provider,
    calendar,
), InterstitialController
