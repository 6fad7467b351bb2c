/*
 * Tells whether an AdView's response lists any adapter responses; a missing response or a missing
 * list counts as false.
 */
package app.ads.admob

import com.google.android.gms.ads.AdView

object AdViewUtils {

    fun hasAdapterResponses(view: AdView): Boolean =
        view.responseInfo?.adapterResponses?.isNotEmpty() == true
}
