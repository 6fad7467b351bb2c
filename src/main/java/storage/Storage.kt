package storage

/** The ads analytics config in effect, as the analytics components hold it. */
typealias Storage = analytics.AnalyticsConfig
