// More of app.navigation2.Navigator (src/main/java/app/navigation2/Navigator.kt), held until this
// screen compiles: screens.FadeScreenFragment (exists nowhere). The browser's, the block screen's
// and the partners screen's slide and the ad preferences' slide from the bottom are in the build.
//
//     // navigate, OpenFragment, the transition (beside the line for AdsConsentFragment):
//                    (newScreen == AdsConsentFragment::class)
//                        || (newScreen == FadeScreenFragment::class) -> AnimationType.FADE
