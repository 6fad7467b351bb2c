package com.lorrafen.ads

/**
 * Where a network serves an ad: through the mediator, or in the post-bid (DalvaVel) auction.
 */
enum class AdProvider {
    MEDIATOR,
    DALVAVEL,
    /** MAX bidding loaders that compete with the mediator's main loader. */
    MAX_MULTI,
    /** The banner post-bid precache cycle, which loads ahead of a show without the mediator. */
    PRECACHE_DALVAVEL
}

typealias AdProviderType = AdProvider
