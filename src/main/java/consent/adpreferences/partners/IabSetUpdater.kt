package consent.adpreferences.partners

import common.ListItem

/**
 * Adds the given [iab] partner to the existing set.
 */
internal class IabSetUpdater(private val iab: IabPartnerData) :
    (Int, Set<ListItem>?) -> Any? {
    /**
     * p1 is ignored. A null set gives a one-element set; otherwise a new set with iab added is
     * returned.
     */
    override fun invoke(p1: Int, set: Set<ListItem>?): Any? {
        if (set == null) {
            //Item not found
            return setOf(iab)
        } else {
            //We have something to update
            return set + iab
        }
    }
}
