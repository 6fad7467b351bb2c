/*
 * Holds one app-wide instance of each of the three campaign handlers, each built on its own
 * source, plus a Compose stability marker. All four are created when the object is first accessed.
 */
package dependencies

import androidx.compose.runtime.internal.StabilityInferred

import campaign.CampaignHandler
import app.campaign.PromoCampaignHandler
import app.campaign.SimpleCampaignHandler

import sources.CampaignSource
import sources.PromoSource
import sources.SimpleSource

import app.compose.stability.ComposeStabilityMarker

@StabilityInferred(parameters = 1)
object Dependencies {
    val promoCampaignHandler: PromoCampaignHandler = PromoCampaignHandler(PromoSource())
    val campaignHandler: CampaignHandler = CampaignHandler(CampaignSource())
    val simpleCampaignHandler: SimpleCampaignHandler = SimpleCampaignHandler(SimpleSource())
    val stabilityMarker: ComposeStabilityMarker = ComposeStabilityMarker()
}
