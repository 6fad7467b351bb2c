package app.rate2

/**
 * Texts for the rate dialog, shared by RateConfig.
 */
interface RateText {
    /**
     * Title of the dialog.
     */
    val title: String

    /**
     * Text message of the dialog.
     */
    val message: String

    /**
     * Text of the confirm button.
     */
    val okText: String

    /**
     * Text of the cancel button.
     */
    val cancelText: String
}
