package app.ads.model

/** The ad types, as the MAX banner's bidding callbacks name them. */
typealias AdType = com.lorrafen.ads.AdType
