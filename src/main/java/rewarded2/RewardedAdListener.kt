/*
 * Lists rewarded-ad lifecycle callbacks: most receive the placement, expiry takes nothing, and
 * state fixes take an issue description.
 */
package rewarded2

internal interface RewardedAdListener {

    fun onClick(placement: String)

    fun onImpression(placement: String)

    fun onViewFailed(placement: String)

    fun onClosed(placement: String)

    fun onFinished(placement: String)

    fun onRevenue(placement: String)

    fun onExpired()

    fun onStateFix(issue: String)
}
