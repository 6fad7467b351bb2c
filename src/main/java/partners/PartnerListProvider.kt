package partners

import agap.AgapPartner

/** Gives the AGAP partners whose consent the AGAP consent keeps. */
interface PartnerListProvider {
    suspend fun getPartners(): List<AgapPartner>
}
