package app.settings.codec

import app.consent.store.BaseConsentRepository
import app.consent.store.ConsentSettings
import app.dependencies.AdModuleDependencies

/**
 * Consent repository fixed to ConsentStatus; all behaviour comes from BaseConsentRepository.
 */
internal class EnumSettingStore(settings: ConsentSettings, dependencies: AdModuleDependencies) :
    BaseConsentRepository<ConsentStatus>(settings, dependencies)
