/*
 * Keeps a replaceable interstitial config beside its tracker facade storage.
 */
package ads.limit

import app.interstitial.config.InterstitialGameDataConfigImpl
import app.tracking.TrackerFacade

internal class LimitConfigHolder(var config: InterstitialGameDataConfigImpl, val storage: TrackerFacade)
