/*
 * Specializes BaseConsentRepository for ConsentStatus, passing the settings and the Clock
 * unchanged to the base class.
 */
package app.settings.codec

import app.consent.store.BaseConsentRepository
import app.consent.store.ConsentSettings
import app.dependencies.AdModuleDependencies
import clock.Clock

internal class EnumSettingStore(settings: ConsentSettings<ConsentStatus>, dependencies: Clock) :
    BaseConsentRepository<ConsentStatus>(settings, dependencies)
