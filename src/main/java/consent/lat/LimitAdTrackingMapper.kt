/*
 * Reduces advertising identifier info to its limit-ad-tracking flag.
 */
package consent.lat

import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info

internal class LimitAdTrackingMapper : (Info) -> Boolean {

    override fun invoke(info: Info): Boolean = info.isLimitAdTrackingEnabled
}
