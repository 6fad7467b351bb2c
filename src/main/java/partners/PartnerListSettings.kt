package partners

import preferences2.Preference

/** What a store keeps of the partner list its consent was given for. */
interface PartnerListSettings {
    fun vendorsCount(): Preference<Int>

    fun vendorsVersionName(): Preference<String>
}
