package analytics.adconfig

/**
 * Marks whether the ad config update event has already been sent,
 * so the same event is not logged again.
 */
internal class UpdateState {

    /**
     * Set by AdConfigAnalytics after its first send and never reset there.
     */
    var sent = false
}
