package app.consent.navigation

/** The consent screens' navigator, as the privacy settings screen names it. */
typealias ConsentNavigator = consent.navigation.ConsentNavigator
