/*
 * Contract for fetching a rewarded load result and checking availability.
 */
package ads.mediator.rewarded

import app.mediation.LoadResult

interface RewardedSource {
    fun getAd(forceLoad: Boolean): LoadResult

    fun isAvailable(): Boolean
}
