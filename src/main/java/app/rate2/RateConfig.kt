/*
 * Declares the rating-prompt settings (enabled flag, schedule numbers, version) plus the dialog
 * texts from RateText, with a DEFAULT that is disabled and has all zeros and empty texts.
 */
package app.rate2

interface RateConfig : RateText {
    val isEnabled: Boolean

    val start: Int

    val interval: Int

    val limit: Int

    val version: Int

    companion object {
        val DEFAULT: RateConfigImpl = RateConfigImpl(
            isEnabled = false,
            start = 0,
            interval = 0,
            limit = 0,
            version = 0,
            title = "",
            message = "",
            okText = "",
            cancelText = ""
        )
    }
}
