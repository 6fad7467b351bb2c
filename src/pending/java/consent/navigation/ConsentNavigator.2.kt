// More of consent.navigation.ConsentNavigator (src/main/java/consent/navigation/), held until the
// screens they open compile: ui.learnmore.PurposeLearnMoreFragment (PurposeData), PartnersFragment.
//
//     fun openPurposeDetails(purposeData: PurposeData)
//     fun openPartners()
