package cache

import com.lorrafen.ads.AdType

/**
 * Posted on the ad events when a load of adType failed and a retry was scheduled.
 */
data class CacheRetryEvent(val adType: AdType)
