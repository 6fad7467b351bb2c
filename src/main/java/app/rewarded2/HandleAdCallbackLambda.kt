/*
 * Handling an ad callback on the controller simply triggers startLoad.
 */
package app.rewarded2

internal fun RewardedController2.handleAdCallback() {
    startLoad()
}
