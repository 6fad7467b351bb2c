/*
 * Starts the Google Mobile Ads SDK for an AdMob network entry, using the context supplied by the
 * AdNetworkWrapper base.
 */
package ads.admob2

import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import ads.admob3.AdMobInitListener
import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import auction.config.AdNetworkSettings
import app.config2.AppDependencies
import app.dalvavel.DalvaVelConfig

internal class AdMobInitializer(
    adNetwork: AdNetwork,
    settings: DalvaVelConfig,
    appDependencies: AppDependencies,
) : AdNetworkWrapper<DalvaVelConfig>(adNetwork, settings, appDependencies) {

    override fun initialize(success: () -> Unit, failure: (Throwable) -> Unit) {
        // The success callback runs only when MobileAds reports completion through the listener,
        // not when initialize returns.
        val callback = AdMobInitListener(callback = success)
        MobileAds.initialize(context, callback)
    }

    override val isCustomNetwork: Boolean = true
}
