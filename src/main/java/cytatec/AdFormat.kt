package cytatec

/** An Amazon slot format, as the Amazon banner loader names it. */
typealias AdFormat = AmazonAdType
