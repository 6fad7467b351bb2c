// More of adpreferences.purposes.PurposesViewModel (src/main/java/adpreferences/purposes/), held
// until the purpose details screen (ui.learnmore.PurposeLearnMoreFragment, the navigator's
// openPurposeDetails) and the logger's event info (ConsentStatusPresenter.eventInfo) compile.
//
//     fun onLearnMore(purposeData: PurposeData) {
//         // Cleared first, so further taps do nothing until the flag is set again.
//         if (pendingNavigation) {
//             pendingNavigation = false
//
//             val eventBuilder = Event.Builder("gdpr_ads_preferences_action", false, 4)
//             logger.eventInfo.fill(eventBuilder)
//             eventBuilder.addParam("learn_more", "action")
//             Event.send(eventBuilder.build(), logger.analytics)
//
//             navigator.router.openPurposeDetails(purposeData)
//         }
//     }
