package androidx.room

import androidx.sqlite.SQLiteStatement
import campaign.Campaign
import campaignfilter.CampaignFilter
import app.campaign.filter.CampaignRule

// Merged lambda bodies; [kind] selects which one runs.
class s_2(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Binds the stored query to the statement given as p1.
            0 -> RoomSQLiteQuery.a(target as RoomSQLiteQuery, p1 as SQLiteStatement)
            else -> {
                val campaign = p1 as Campaign
                val rules = (target as CampaignFilter).rules as Iterable<*>
                // A campaign passes only if every rule matches; with no rules it passes, and with
                // one matching and one failing rule it fails.
                if (rules is Collection<*> && rules.isEmpty()) true else rules.all { (it as CampaignRule).matches(campaign) }
            }
        }
    }
}
