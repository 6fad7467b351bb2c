// More of app.navigation2.Navigator (src/main/java/app/navigation2/Navigator.kt), held until these
// screens compile: com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment,
// screens.FadeScreenFragment (exists nowhere). The browser's and the block screen's slide and the
// ad preferences' slide from the bottom are in the build.
//
//     // navigate, OpenFragment, the transition (in place of the lines for ConsentFragment,
//     // BlockAppFragment, BrowserFragment and AdsConsentFragment):
//                    (newScreen == ConsentFragment::class)
//                        || (newScreen == BlockAppFragment::class)
//                        || (newScreen == BrowserFragment::class)
//                        || (newScreen == PartnersFragment::class) -> AnimationType.SLIDE_FROM_RIGHT
//                    (newScreen == AdsConsentFragment::class)
//                        || (newScreen == FadeScreenFragment::class) -> AnimationType.FADE
