/*
 * Lets this analytics package name rewarded2.RewardedAdListener as RewardedLogger.
 */
package lib.sdk.ads.controller.rewarded.analytics

internal typealias RewardedLogger = rewarded2.RewardedAdListener
