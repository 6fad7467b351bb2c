/*
 * Outcome of caching a campaign part: the Success singleton, or a Failure carrying an optional
 * error code.
 */
package app.lanvitec.cache

interface CampaignResult {
    object Success : CampaignResult
    data class Failure(val errorCode: Int?) : CampaignResult
}
