package consent.legacy

import app.consent.store.ConsentSettings
import app.consent.sync.SyncSettings
import consent.lat.LatSettings
import consent4.InitialCheckState

// The consent stores' values under the names the legacy migration writes them by.

/** Whether the user finished the consent flow (the legacy "gdpr_passed"). */
internal val InitialCheckState.preference get() = consentFinished

/** Whether ad tracking is limited. */
internal val LatSettings.preference get() = latEnabled

/** Whether the consent is to be synced with the consent server. */
internal val SyncSettings.preference get() = shouldSync

/** When the answer was given. */
internal val ConsentSettings<*>.stateDate get() = firstModified

internal val ConsentSettings<*>.lastModifiedDate get() = lastModified
