package agap

/** A partner of the Google additional consent (AGAP): an ad tech provider by its AGAP [id]. */
data class AgapPartner(val id: Int, val name: String)
