/*
 * Stops the feature's pending timer on state 102 or 104, and starts it on 101 or 103 only while
 * the banner is enabled; other states are ignored.
 */
package ads.ccprotection

internal class StateChangeCollector(
    private val feature: CCProtectionFeatureImpl,
) {
    fun onState(state: Int) {
        when (state) {
            102,
            104,
                -> {
                feature.pendingTimer?.stop()
            }
            101,
            103
                -> {
                if (feature.bannerState.enabled) {
                    feature.pendingTimer?.start()
                }
            }
        }
    }
}
