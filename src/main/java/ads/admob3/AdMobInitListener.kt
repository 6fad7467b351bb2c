/*
 * Bridges AdMob's initialization-complete callback: it runs the supplied callback first, then
 * reports Google Ad Manager as initialized to the shared tracker, whatever status AdMob returns.
 */
package ads.admob3

import obrivex.NetworksInitTracker
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdMobInitListener(private val callback: () -> Unit) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        callback.invoke()
        NetworksInitTracker.onNetworkInitialized(AdNetwork.GoogleAdManager, "AdMobWrapper")
    }
}
