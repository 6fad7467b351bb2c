/*
 * Gives the ads code the stored partner list version preference.
 */
package ads.partners

import preferences2.Preference

internal interface AdsSettings {

    val versionStorage: Preference<Int>
}
