/*
 * Adds nothing to AdNetworkConfig; the caller supplies the ad type.
 */
package app.ads.mediation2

import com.lorrafen.ads.AdType

internal class InterstitialNetworkConfig(adType: AdType) : AdNetworkConfig(adType)
