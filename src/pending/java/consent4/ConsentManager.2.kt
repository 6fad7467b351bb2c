// More of consent4.ConsentManager (src/main/java/consent4/ConsentManager.kt), held until their
// pieces compile: the consent listeners' store (components.cache, whose type is internal) and the
// ads availability / best consent flows, which read a
// ConsentManagerImpl.buildResultFlow() that exists nowhere and lambda classes (CheckLambdas,
// ConsentLambdas, ConsentMappingFunction, androidx.compose...l_2 ...) whose bodies are unknown.
// In these, component.consentManager.privacyConsent.changeFlow, gdprManager (flowConfig) and
// regionProvider.regionChanges are the build's names of the change streams they merge.
//
//     val sharedFlow = wv.d<Any?>()
// 
//
//     /**
//      * A custom getter, so every read builds a new flow chain; callers should keep the result
//      * instead of re-reading.
//      */
//     val adsAvailabilityRequest: io.reactivex.Completable
//         get() = component.consentManager.run {
//             val results = mv.j_2(
//                 buildResultFlow(),
//                 androidx.compose.ui.graphics.colorspace.l_2(CheckLambdas(1), 10)
//             )
//             jv.g_2(mv.h(results))
//         }
// 
//
//     fun getConsentDataStore() = component.components.cache
// 
//     /**
//      * Rebuilt on every read, like adsAvailabilityRequest. The six flows listed below all feed one
//      * chain, so a change in any of them passes through every later step.
//      */
//     val bestConsentFlow
//         get() = component.consentManager.run {
//             val regions = mv.t_2(
//                 mv.c0(regionProvider.regionChanges),
//                 androidx.compose.ui.graphics.colorspace.g_2(ConsentLambdas(0), 10)
//             )
//             val merged = av.h.j(
//                 listOf(
//                     privacyConsent.changeFlow,
//                     regions,
//                     gdprManager.changeFlow,
//                     privacyManager.changeFlow,
//                     buildResultFlow(),
//                     startSignal
//                 )
//             )
//             val mapped = mv.d0_2(merged, androidx.compose.ui.graphics.colorspace.h(this, 8))
//             val unit = TimeUnit.MILLISECONDS
//             val delayed = mv.y(
//                 mapped,
//                 androidx.compose.ui.graphics.colorspace.k_2(androidx.room.support.b_2(unit, 4), 11)
//             )
//             val checked = mv.t_2(delayed, androidx.compose.ui.graphics.colorspace.i_2(this, 6))
//             val traced = mv.t_2(
//                 checked,
//                 androidx.compose.ui.graphics.colorspace.k_2(androidx.room.support.b_2(this, 3), 8)
//             ).trace()
//             mv.t_2(
//                 traced,
//                 androidx.compose.ui.graphics.colorspace.n_2(ConsentMappingFunction(this, 2), 8)
//             ).g()
//         }
// 
//
