/*
 * Bundles what the rate dialog's button listeners share.
 */
package app.rate.ui

import app.rate.analytics.RateAnalytics
import app.rate.storage.RateStorage
import kotlinx.coroutines.flow.MutableSharedFlow

internal class RateDialogConfig(
    val settings: RateStorage,
    val logger: RateAnalytics,
    val callbackSubject: MutableSharedFlow<Int>,
    val version: String
)
