/*
 * Callbacks a banner reports: misclicks, clicks with an issue code, revenue and impressions.
 */
package app.ads.banner

internal interface BannerCallback {
    fun onMisclick(timeMillis: Long)
    fun onClick(issue: Int, time1s: String?)
    fun onRevenue()
    fun onImpression()
}
