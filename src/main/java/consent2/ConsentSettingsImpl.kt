package consent2

import app.consent3.PreferenceFactory
import preferences2.Preference
import preferences2.PreferenceImpl

/**
 * The stored result of region detection ("applies"): the region, where it came from, and the
 * vendor list version and specification the server named with it.
 */
class ConsentSettingsImpl(private val factory: PreferenceFactory) {

    val region: PreferenceImpl<ApplicabilityState>
        get() = factory.objectPref("region", ApplicabilityState.UNKNOWN, enumConverter(ApplicabilityState.UNKNOWN))

    val detectionSource: PreferenceImpl<ConsentSource>
        get() = factory.objectPref("detectionSource", ConsentSource.MANUAL, enumConverter(ConsentSource.MANUAL))

    val vendorListVersion: PreferenceImpl<Int>
        get() = factory.intPref(-1, "vendorListVersion")

    val specification: PreferenceImpl<Int>
        get() = factory.intPref(2, "specification")

    private inline fun <reified E : Enum<E>> enumConverter(default: E) = object : Preference.Converter<E> {
        override fun serialize(value: E): String = value.name
        override fun deserialize(value: String): E =
            enumValues<E>().firstOrNull { it.name == value } ?: default
    }
}
