package adprefs

import consent7.ConsentSettings

/**
 * The ad preferences as the game asks about them: the stored GDPR consent they edit, and whether
 * the GDPR applies to the user (only then are they shown).
 */
class AdPrefs(val settings: ConsentSettings, private val applies: () -> Boolean) {

    internal fun applies(): Boolean = applies.invoke()
}

/** Hidden where the GDPR does not apply. */
fun isHidden(adPrefs: AdPrefs): Boolean = !adPrefs.applies()
