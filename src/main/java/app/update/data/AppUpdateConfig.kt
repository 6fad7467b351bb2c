package app.update.data

/**
 * The update the remote config asks for, and how many times at most the update flow is shown.
 */
data class AppUpdateConfig(
    val status: UpdateStatus,
    val maxShowCount: Int
) {
    companion object {
        /** Used while the config has no update section. */
        val DEFAULT = AppUpdateConfig(UpdateStatus.NO_UPDATE, 0)
    }
}
