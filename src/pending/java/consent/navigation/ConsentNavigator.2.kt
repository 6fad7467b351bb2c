// More of consent.navigation.ConsentNavigator (src/main/java/consent/navigation/), held until the
// screen it opens compiles: PartnersFragment.
//
//     fun openPartners()
