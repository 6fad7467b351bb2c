/*
 * Per-unit controller contract that adds queries for its AdId settings, its enabled and loading
 * flags, its LoadStatus and a nullable error value.
 */
package elveren

import app.ads.core.AdConfig2
import app.ads.core.AdInstance
import app.ads.model2.AdId
import app.interstitial.InterstitialAd2
import app.interstitial2.LoadStatus

internal interface ElveRen<Ad : AdInstance, Config : AdConfig2, ElveRenState> : AdController2<Config> {
    fun getSettings(): AdId

    fun isAdEnabled(): Boolean

    fun isLoading(): Boolean

    fun getStatus(): LoadStatus

    fun getError(): InterstitialAd2?
}
