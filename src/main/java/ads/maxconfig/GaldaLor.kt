package ads.maxconfig

/** One price floor (CPM) of a bidding ad unit. */
data class GaldaLor(val value: Double)
