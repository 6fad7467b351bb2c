// More of consent.navigation.ConsentNavigatorImpl (src/main/java/consent/navigation/), held until
// the screens they open compile: com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment,
// ui.adslearnmore.AdsLearnMoreFragment (exists nowhere). The ad preferences' purposes screen
// (AdPrefsFragment) and the purpose details (PurposeLearnMoreFragment) are in the build.
//
//     // groupOf, before the privacy settings branch (partners count as CONSENT too):
//             com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class -> {
//                 ConsentGroup.CONSENT
//             }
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
