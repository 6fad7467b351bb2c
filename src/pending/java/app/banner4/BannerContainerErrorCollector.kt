package app.banner4

import app.ads.banner.BannerClickIssue

class BannerContainerErrorCollector(
    private val container: BannerView2,
) {

    /**
     * Dropped when no banner is stored or it has been collected.
     */
    fun onError(result: Pair<BannerClickIssue, String>) {
        (container.listenerRef?.get() ?: return)
            .setEventListener(
                ContainerEvent.CcProtectionClickEvent(
                    clickIssue = result.first.issue,
                    displayTime = result.second
                )
            )
    }
}
