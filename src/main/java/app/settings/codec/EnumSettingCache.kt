/*
 * Binds ConsentPreferences to ConsentStatus, passing the factory, default and converter unchanged
 * to the base class.
 */
package app.settings.codec

import app.consent.store.ConsentPreferences
import app.consent3.PreferenceFactory
import preferences2.Preference.Converter

internal class EnumSettingCache(
    preferenceFactory: PreferenceFactory,
    default: ConsentStatus,
    serializer: Converter<ConsentStatus>
) :
    ConsentPreferences<ConsentStatus>(preferenceFactory, default, serializer)
