/*
 * Forwards a click issue and its optional time value to the currently tracked banner as a
 * CcProtectionClickEvent. If the weak banner reference is unset or cleared, the issue is dropped.
 */
package app.banner4

import app.ads.banner.BannerClickIssue

internal class BannerContainerErrorCollector(
    private val container: BannerContainer2,
) {

    fun onError(result: Pair<BannerClickIssue, String?>) {
        (container.listenerRef?.get() ?: return)
            .setEventListener(
                ContainerEvent.CcProtectionClickEvent(
                    issue = result.first.issue,
                    time1s = result.second
                )
            )
    }
}
