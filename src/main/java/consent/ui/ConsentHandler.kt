package consent.ui

/** What the purpose details screen leaves through (cancel): the consent screens' navigator host. */
typealias ConsentHandler = app.navigation.NavigatorHost
