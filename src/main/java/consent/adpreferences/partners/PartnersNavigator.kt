package consent.adpreferences.partners

/** The partners screen navigates as the other ad preferences screens do. */
typealias PartnersNavigator = app.navigation.NavigatorHost
