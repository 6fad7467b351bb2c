// More of consent.navigation.ConsentNavigatorImpl (src/main/java/consent/navigation/), held until
// the screen it opens compiles: ui.adslearnmore.AdsLearnMoreFragment (exists nowhere). The ad
// preferences' purposes screen (AdPrefsFragment), the purpose details (PurposeLearnMoreFragment)
// and the partners screen (PartnersFragment) are in the build.
//
//     // navigate, the impressions, after the partners branch:
//                 AdsLearnMoreFragment::class -> {
//                     Event.EventBuilder("gdpr_ads_learnmore_impression", false).also {
//                         deps.analytics.appendParams(it)
//                         deps.eventTracker.track(it.build())
//                     }
//                 }
