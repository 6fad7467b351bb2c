/*
 * When invoked, reports the third-quartile video event to VastTracker, together with the owner's
 * "thirdQuartile" tracking data, context, OM SDK manager and identity.
 */
package app.ads

import tracking.VideoEvent

class ThirdQuartileReporter(private val owner: VideoRenderable) : () -> Unit {
    override fun invoke() {
        VastTracker.trackVastEvent(
            VideoEvent.THIRD_QUARTILE,
            owner.trackingEvent("thirdQuartile"),
            owner.context,
            owner.omSdkManager(),
            owner.identity()
        )
    }
}
