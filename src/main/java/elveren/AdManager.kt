/*
 * Extends AdController2 with per-placement lookups, and getElveRen's nullable result must be
 * checked before use.
 */
package elveren

import app.ads.core.AdConfig2
import app.ads.core.AdInstance

internal interface AdManager<Ad : AdInstance, Config : AdConfig2, LoadState> : AdController2<Config> {

    fun hasAd(placement: String): Boolean

    fun getAds(): Collection<Ad>

    fun getElveRen(placement: String): ElveRen<Ad, Config, LoadState>?
}
