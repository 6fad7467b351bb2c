/*
 * Adds nothing to AdNetworkConfig; the caller supplies the ad type.
 */
package app.ads.mediation2

import com.lorrafen.ads.AdType

internal class BannerNetworkConfig(adType: AdType) : AdNetworkConfig(adType)
