package app.consent.sync

import kotlinx.coroutines.flow.first
import identification.Identification

/**
 * Awaits the instance id from [identificationManager].
 */
suspend fun syncNow(identificationManager: Identification): Any? {
    // The nullable return type means callers must handle a null result.
    return identificationManager.firebaseInstanceIdFlow.first()
}
