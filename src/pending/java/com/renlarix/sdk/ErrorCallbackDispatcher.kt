/*
 * Routes an error or consent argument by i, with self as the receiver. 0 and 1 hand errors to
 * AdController and MraidAdRenderer. 2 applies IAB consent data to a FacebookFragment. Any other
 * value logs a failed vendor list refresh as a warning and resets the provider's refresh state.
 */
package com.renlarix.sdk

import com.lorrafen.ads.fragmentation.FacebookFragment
import com.renlarix.sdk.exception.BaseError
import com.renlarix.sdk.mraid.MraidAdRenderer
import consent4.ConsentDataSource
import consentlog.ConsentLog
import app.consent.vendorlist.VendorListProviderImpl
import java.util.logging.Level

class ErrorCallbackDispatcher(@JvmField val self: Any?, @JvmField val i: Int) :
    Function1<Any?, Any?> {
    override fun invoke(invoke: Any?): Any? {
        return when (i) {
            0 -> AdController.onAdError(self as AdController, invoke as BaseError)

            1 -> MraidAdRenderer.onRenderError(self as MraidAdRenderer, invoke as Throwable)

            2 -> FacebookFragment.applyIabConsent(self as FacebookFragment, invoke as ConsentDataSource)

            else -> {
                val throwable = invoke as Throwable

                val logger = ConsentLog.logger
                val level = Level.WARNING
                if (logger.enabled) {
                    val message = "[VendorList] Error on vendor list refresh: ${throwable.message}"
                    logger.delegate.log(level, message)
                }

                (self as VendorListProviderImpl).refreshState.reset()

                Unit
            }
        }
    }
}
