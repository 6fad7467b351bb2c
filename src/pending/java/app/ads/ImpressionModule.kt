/*
 * Groups the factories that ViewFactory uses to assemble an AdViewHolder, and returns that
 * ViewFactory as its config.
 */
package app.ads

class ImpressionModule : ConfigProvider {
    val viewFactory = ViewFactory(this)

    val statsFactory = StatsFactory

    val trackerFactory = TrackerFactory

    val eventFactory = EventFactory

    val hostFactory = HostFactory

    override fun getConfig(): ViewFactory {
        return viewFactory
    }
}
