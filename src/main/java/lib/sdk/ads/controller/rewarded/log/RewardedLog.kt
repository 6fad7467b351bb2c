/*
 * Exposes app.rewardedlog.RewardedLog publicly from this package as RewardedLog.
 */
package lib.sdk.ads.controller.rewarded.log

typealias RewardedLog = app.rewardedlog.RewardedLog
