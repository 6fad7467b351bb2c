package app.banner4

/**
 * Click results reported from the container.
 */
sealed class ContainerEvent {
    /**
     * issue is the BannerClickIssue code; time1s may be null.
     */
    data class CcProtectionClickEvent(
        val issue: Int,
        val time1s: String?,
    ) : ContainerEvent()
    data class MisclickEvent(
        val timeMs: Long
    ) : ContainerEvent()
}
