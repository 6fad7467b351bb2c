package app.rate.ui

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * callbackSubject carries result codes: 2 dismissed, 3 positive, 4 negative.
 */
internal class RateDialogConfig(
    val settings: RateSettings,
    val logger: RateLogger,
    val callbackSubject: MutableSharedFlow<Int>,
    val version: String
)
