package app.fragmentation

/** A network's consent fragment, as the testing mode names it. */
typealias AdNetworkFragment = ConsentProvider
