/*
 * Holds the remaining branches of FunctionSupplier's kind switch as a free function. Kind 1 casts
 * its source to InterstitialElveRen, and every other kind casts it to VendorListProviderImpl; a
 * source of the wrong type throws ClassCastException. Kind 1 runs only for its side effects and
 * returns Unit, while other kinds return the last value of a call chain built around the provider.
 */
package app.device

import app.adapter.LambdaAdapter
import app.consent.vendorlist.EmbeddedVendorListLoader
import app.consent.vendorlist.VendorListProviderImpl
import app.lambda.IndexedLambda
import ads.interstitial.cycle.InterstitialElveRen
import com.lorrafen.ads.AdActivities
import com.lorrafen.ads.controller.interstitial.InterstitialAdListener

// The other kinds of FunctionSupplier.invoke (src/main/java/app/device/FunctionSupplier.kt): the
// interstitial cycle's ad closing and the vendor list's load, lambdas of other classes merged into
// this one, which need members that exist nowhere (InterstitialElveRen.cachedAd, nv, jv, vv).
internal fun FunctionSupplier2(source: Any, kind: Int): Any? {
        when (kind) {
            1 -> {
                source as InterstitialElveRen
                // With no cached ad this step is skipped; otherwise the listener is set to
                // InterstitialAdListener.DefaultAdListener before any activity is finished.
                source.cachedAd?.setListener(InterstitialAdListener.DefaultAdListener)
                AdActivities.adActivityClasses
                    .apply {
                        // Finishes the current activity only when AdActivities.isAdActivity
                        // accepts it; with no current activity nothing is finished.
                        source.appContext
                            .currentActivity()
                            ?.takeIf { activity ->
                                AdActivities.isAdActivity(
                                    activity
                                )
                            }?.finish()
                    }
                return Unit
            }
            else -> {
                val provider = source as VendorListProviderImpl
                // The provider is wrapped in an EmbeddedVendorListLoader and passed through the
                // following calls in order, each using the previous result.
                val loader = EmbeddedVendorListLoader(provider)
                val fromCallable = nv.f(loader)
                val roomCallback = androidx.room.c_2(provider, 2)
                val mapper = androidx.media3.common.h(roomCallback, 14)
                val subscribed = nv.h(fromCallable, mapper).c(vv.a_2.c)
                val indexedLambda = IndexedLambda(4)
                val adapter = LambdaAdapter(indexedLambda, 1)
                val handled = nv.c_2(subscribed, adapter)
                val completable = jv.g_2(handled)
                return jv.b_2(completable)
            }
        }
}
