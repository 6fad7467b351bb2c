package app.consent.sync

import identification.Identification

/**
 * Requests the adid from this [Identification].
 */
suspend fun Identification.unit(): String = googleAdIdAsync()
