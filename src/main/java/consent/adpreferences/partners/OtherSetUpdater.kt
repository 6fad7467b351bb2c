package consent.adpreferences.partners

import common.ListItem

/**
 * Adds the given [other] partner to the existing set.
 */
internal class OtherSetUpdater(private val other: OtherPartnerData) :
    (Int, Set<ListItem>?) -> Any? {
    /**
     * p1 is ignored. A null set gives a one-element set; otherwise a new set with other added is
     * returned.
     */
    override fun invoke(p1: Int, set: Set<ListItem>?): Any? {
        if (set == null) {
            //Item not found
            return setOf(other)
        } else {
            //We have something to update
            return set + other
        }
    }
}
