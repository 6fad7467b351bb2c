/*
 * Relays AdMob click and impression callbacks to an optional handler that can be swapped or
 * cleared at any time.
 */
package app.admob.nativebanner

import com.google.android.gms.ads.AdListener

internal open class ForwardingAdListener : AdListener() {
    var listener: ImpressionAdListener? = null

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun onAdImpression() {
        listener?.onAdImpression()
    }
}
