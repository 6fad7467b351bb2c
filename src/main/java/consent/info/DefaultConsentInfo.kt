/*
 * Concrete ConsentInfo that adds nothing beyond passing the navigator up.
 */
package consent.info

import consent.navigation.ConsentNavigator

internal class DefaultConsentInfo(
    navigator: ConsentNavigator
) : ConsentInfo(navigator)
