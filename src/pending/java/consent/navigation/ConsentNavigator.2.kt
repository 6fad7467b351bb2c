// More of consent.navigation.ConsentNavigator (src/main/java/consent/navigation/), held until the
// screens they open compile: app.browser.BrowserFragment, adpreferences.purposes.AdPrefsFragment,
// ui.learnmore.PurposeLearnMoreFragment (PurposeData), PartnersFragment.
//
//     fun openBrowser(title: String, url: String)
//     fun openAdPreferences(mode: BrowserMode)
//     fun openPurposeDetails(purposeData: PurposeData)
//     fun openPartners()
