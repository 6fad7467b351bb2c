/*
 * Reports AdMob start-up. When MobileAds finishes initializing, the success action runs first, and
 * only then is the tracker told that AdMob is ready; the status argument is not inspected.
 */
package ads.admob2

import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import obrivex.InitSuccessAction
import obrivex.NetworksInitTracker

internal class AdMobInitListener(
    private val callback: InitSuccessAction,
) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        callback.invoke()
        NetworksInitTracker.onNetworkInitialized(AdNetwork.AdMob, "GoogleAdManagerWrapper")
    }
}
