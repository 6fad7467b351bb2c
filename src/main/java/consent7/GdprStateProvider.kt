package consent7

import app.consent.store.BaseConsentRepository
import app.consent.store.ConsentSettings
import clock.Clock

/**
 * The GDPR consent store. Unlike the other stores, setting its state leaves the last-modified time
 * alone (see [BaseConsentRepository.setState]).
 */
open class GdprStateProvider(
    settings: ConsentSettings<ConsentStatus>,
    dependencies: Clock
) : BaseConsentRepository<ConsentStatus>(settings, dependencies)
