/*
 * Kind 0 returns the argument as Boolean; other kinds return whether it isn't SHOW_ADS_CONSENT.
 */
package consent4

internal class ConsentLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> p1 as Boolean
        else -> p1 !== CampaignEvent.SHOW_ADS_CONSENT
    }
}
