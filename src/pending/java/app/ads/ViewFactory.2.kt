/*
 * Assembles an AdViewHolder from a session and a container, asking the owning ImpressionModule's
 * stats, tracker, event and host factories for the parts in turn.
 */
package app.ads

import android.view.ViewGroup

class ViewFactory(
    private val module: ImpressionModule
) : (AdSession3, ViewGroup) -> AdViewHolder {
    override fun invoke(impressionDependency: AdSession3, group: ViewGroup): AdViewHolder {
        // Only the host factory receives the ViewGroup; the other three factories build their
        // parts from the session alone.
        return AdViewHolder(
            impressionDependency,
            module.statsFactory(impressionDependency),
            module.trackerFactory(impressionDependency),
            module.eventFactory(impressionDependency),
            module.hostFactory(impressionDependency, group)
        )
    }
}
