/*
 * Admits only InterstitialCampaigns, and only in sessions where they are due, judged from the
 * session tracker, the last shown session and the current time.
 */
package app.campaign.filter

import app.key.FileCache
import lanvitec.campaign.Campaign
import lanvitec.campaign.InterstitialCampaign
import lanvitec.storage.LanviTecSettings
import lifecycle.session.SessionTracker

class SessionIntervalRule(
    private val session: SessionTracker,
    private val counter: LanviTecSettings,
    private val timer: FileCache,
) : CampaignRule {

    override fun matches(campaign: Campaign): Boolean {
        // A start or interval that is not positive is rejected here, before it reaches the modulo
        // below.
        if (campaign !is InterstitialCampaign || session.session.number < campaign.start
            || campaign.interval <= 0
            || campaign.start <= 0
        ) {
            return false
        }
        return with(session) {
            // With start 3 and interval 2, session 7 gives 4 % 2 == 0 and passes, while session 6
            // falls through to nextShowSession.
            if ((session.number - campaign.start) % campaign.interval == 0) {
                true
            } else {
                campaign.nextShowSession(
                    currentSessionNumber = session.number,
                    lastShowSession = counter.lastSessionShown,
                    lastShowTimestamp = timer.currentTime()
                ) == session.number
            }
        }
    }
}
