package app.adunit

import app.ads.model.AdUnitType
import app.ads.model.TypedAdUnit

/** The current ad unit, in the form the MAX banner loader asks it. */
internal fun AdUnitController.getAdUnit(): TypedAdUnit? = adUnit

/**
 * The MAX banner's ad unit as the config names it (the main one). The switch to a second ad unit
 * after some impressions (`MaxBannerAdUnitControllerImpl`) is not in the build.
 */
internal class ConfigAdUnitController(private val adUnitId: () -> String) : AdUnitController {
    override val adUnit: TypedAdUnit?
        get() = adUnitId().takeIf { it.isNotEmpty() }?.let { TypedAdUnit(it, AdUnitType.MAIN) }
}
