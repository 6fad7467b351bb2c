package app.banner4

/**
 * Click results reported from the container.
 */
sealed class ContainerEvent {
    /**
     * time1s may be null.
     */
    data class CCProtectionClickEvent(
        val issue: BannerClickIssue,
        val time1s: String?,
    ) : ContainerEvent()
    data class MisclickEvent(
        val timeMs: Long
    ) : ContainerEvent()
}
