// More of consent.navigation.ConsentNavigatorImpl (src/main/java/consent/navigation/), held until
// the screens they open compile: adpreferences.purposes.AdPrefsFragment, ui.learnmore
// .PurposeLearnMoreFragment (com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData),
// com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment, ui.adslearnmore
// .AdsLearnMoreFragment. Until the ad preferences come, the build's openAdPreferences opens the
// preferences of the company's privacy settings page.
//
//     // groupOf, before the privacy settings branch (ad preferences and partners count as CONSENT
//     // too):
//             adpreferences.purposes.AdPrefsFragment::class, com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class -> {
//                 ConsentGroup.CONSENT
//             }
//
//     override fun openAdPreferences(mode: BrowserMode) {
//         OpenFragment(
//             screen = adpreferences.purposes.AdPrefsFragment::class,
//             args = Bundle().apply { putInt("KEY_OPEN_MODE", mode.id) },
//         ).also { commandToPush ->
//             backStack.push(Pair(commandToPush.screen, null))
//         }.also {
//             navigate(it)
//         }
//     }
//
//     override fun openPurposeDetails(purposeData: PurposeData) {
//         OpenFragment(
//             screen = PurposeLearnMoreFragment::class,
//             args = Bundle().apply { putParcelable("KEY_PURPOSE_DATA", purposeData) },
//         ).also { commandToPush ->
//             backStack.push(Pair(commandToPush.screen, null))
//         }.also {
//             navigate(it)
//         }
//     }
//
//     override fun openPartners() {
//         OpenFragment(
//             screen = com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class,
//             args = null,
//         ).also { commandToPush ->
//             backStack.push(Pair(commandToPush.screen, null))
//         }.also {
//             navigate(it)
//         }
//     }
//
//     // navigate, the impressions, after the browser branch:
//                 adpreferences.purposes.AdPrefsFragment::class -> {
//                     Event.EventBuilder("gdpr_ads_preferences_impression", false).also {
//                         deps.analytics.appendParams(it)
//                         deps.eventTracker.track(it.build())
//                     }
//                 }
//
//                 com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class -> {
//                     Event.EventBuilder("gdpr_ads_partners_impression", false).also {
//                         deps.analytics.appendParams(it)
//                         deps.eventTracker.track(it.build())
//                     }
//                 }
//
//                 AdsLearnMoreFragment::class -> {
//                     Event.EventBuilder("gdpr_ads_learnmore_impression", false).also {
//                         deps.analytics.appendParams(it)
//                         deps.eventTracker.track(it.build())
//                     }
//                 }
