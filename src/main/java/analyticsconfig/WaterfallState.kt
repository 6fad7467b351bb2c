package analyticsconfig

/** The ads analytics config, as the ads analytics controller keeps it. */
typealias WaterfallState = analytics.AnalyticsConfig
