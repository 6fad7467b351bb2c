package consent.adpreferences.partners

import common.ListItem

/**
 * Adds the given [agap] partner to the existing set.
 */
internal class AgapSetUpdater(private val agap: AgapPartnerData) :
    (Int, Set<ListItem>) -> Any? {
    /**
     * Unlike the other updaters, this one needs a non-null set. p1 is ignored.
     */
    override fun invoke(p1: Int, itemSet: Set<ListItem>): Any? {
        return itemSet + agap
    }
}
