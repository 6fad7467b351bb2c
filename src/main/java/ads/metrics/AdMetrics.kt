package ads.metrics

/** The ads' event dependencies, as the Pangle rewarded loader reads them for its ads' events. */
internal typealias AdMetrics = firstparty.Dependencies
