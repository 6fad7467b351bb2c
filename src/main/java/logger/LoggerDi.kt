package logger

/** The ads' event dependencies, as the MAX rewarded ad-units bidding loader names them. */
internal typealias LoggerDi = firstparty.Dependencies
