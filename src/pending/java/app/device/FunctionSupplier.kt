package app.device

import app.adapter.LambdaAdapter
import app.consent.vendorlist.EmbeddedVendorListLoader
import app.consent.vendorlist.VendorListProviderImpl
import app.lambda.IndexedLambda
import ads.interstitial.cycle.InterstitialElveRen
import com.lorrafen.ads.AdActivities
import com.lorrafen.ads.controller.interstitial.InterstitialAdListener
import app.util.getVersionName

/** Lazy value supplier; [kind] selects what is computed from [source]. */
internal class FunctionSupplier(private val source: Any, private val kind: Int) : () -> Any? {

    /**
     * The kind picks both the expected source type and the result. Kind 0 needs a DeviceInfo3,
     * kind 1 an InterstitialElveRen, and any other kind a VendorListProviderImpl. A source of
     * the wrong type throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return(source as DeviceInfo3).context.getVersionName()
            1 -> {
                source as InterstitialElveRen
                // The cached ad's listener is reset to the default first. A null cached ad skips
                // this step.
                source.cachedAd?.setListener(InterstitialAdListener.DefaultAdListener)
                AdActivities.adActivityClasses
                    .apply {
                        // Only an ad activity is finished. With no current activity, nothing
                        // happens.
                        source.appContext
                            .currentActivity()
                            ?.takeIf { activity ->
                                AdActivities.isAdActivity(
                                    activity
                                )
                            }?.finish()
                    }
                // Returns Unit, so this kind never yields null.
                return Unit
            }
            else -> {
                val provider = source as VendorListProviderImpl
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
}
