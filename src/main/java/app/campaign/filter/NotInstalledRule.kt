/*
 * Passes a campaign only when its appId cannot be found as a package. Only NameNotFoundException
 * counts as not installed, and any other exception from the lookup reaches the caller.
 */
package app.campaign.filter

import android.content.Context
import android.content.pm.PackageManager
import app.util.getPackageInfo2
import lanvitec.campaign.Campaign

class NotInstalledRule(
    private val context: Context
) : CampaignRule {

    override fun matches(campaign: Campaign): Boolean {
        val installed = try {
            context.getPackageInfo2(campaign.appId, 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return !installed
    }
}
