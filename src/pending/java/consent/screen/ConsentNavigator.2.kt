// More of consent.screen.ConsentNavigator and ConsentNavigatorImpl (src/main/java/consent/screen/),
// held until the browser (app.browser.BrowserFragment) and ad preferences
// (adpreferences.purposes.AdPrefsFragment, app.navigation2.BrowserMode) screens compile
// (see consent/navigation/ConsentNavigator.2.kt).
//
//     // ConsentNavigator:
//     fun openPage(title: String, url: String)
//     fun setMode(mode: BrowserMode)
//
//     // ConsentNavigatorImpl (openPage called navigator.openPage(title, url), the consent
//     // navigator's openBrowser):
//     override fun openPage(title: String, url: String) {
//         navigator.openBrowser(title, url)
//     }
//
//     /**
//      * Setting a mode opens the ad preferences screen with it, not a change in place.
//      */
//     override fun setMode(mode: BrowserMode) {
//         navigator.openAdPreferences(mode)
//     }
//
//     // cyviza.CyviZaViewModel ("manage options" on the ads consent screen):
//    /**
//     * Once actionEnabled is cleared, later dismiss or accept calls do nothing.
//     */
//    override fun onDismiss() {
//        if (actionEnabled) {
//            actionEnabled = false
//            navigator.setMode(BrowserMode.DEFAULT)
//        }
//    }
//
//     // app.consentrequest.ConsentRequestBinder, a link to a web page:
//                            is LinkAction.UrlAction -> {
//                                // canNavigate is cleared before opening the browser, so a
//                                // second tap cannot open the URL twice.
//                                if (model.canNavigate) {
//                                    model.canNavigate = false
//                                    model.consentLogger.trackLinkClick(action.url, screenName)
//                                    model.navigator.openPage(
//                                        model.resourceProvider.getString(action.titleResId),
//                                        action.url
//                                    )
//                                }
//                            }
