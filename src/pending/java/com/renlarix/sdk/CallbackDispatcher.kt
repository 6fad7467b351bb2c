/*
 * Dispatches one argument by kind to one of five actions, with that as the receiver. Parsed ad
 * markup goes to AdController and a render result goes to MraidAdRenderer. Kind 2 reads the
 * current CCPA consent state, and kind 3 clears a serial descriptor builder's annotations. Any
 * other kind stores the GDPR EU flag and refreshes the provider.
 */
package com.renlarix.sdk

import consent6.CcpaConsentState
import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse
import com.renlarix.sdk.mraid.MraidAdRenderer
import app.consent.sync.ConsentSyncManager
import consent7.GdprStateProvider
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import consent2.ApplicabilityState

class CallbackDispatcher(
    @JvmField val that: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(invoke: Any?): Any? {
        return when (kind) {
            0 -> {
                AdController.onMarkupParsed(
                    that as AdController,
                    invoke as ParsedAdMarkupResponse
                )
            }

            1 -> {
                MraidAdRenderer.onRenderResult(that as MraidAdRenderer, invoke as Boolean)
            }

            2 -> {
                (that as ConsentSyncManager).configRepository.ccpaSource.current() as CcpaConsentState
            }

            3 -> {
                (invoke as ClassSerialDescriptorBuilder).annotations = emptyList()
                Unit
            }

            else -> {
                // Stored as 1 for EU, 0 otherwise
                val isEu = if (invoke as ApplicabilityState == ApplicabilityState.EU) 1 else 0

                val gdprStateProvider = that as GdprStateProvider

                gdprStateProvider
                    .flagSource
                    .euFlag()
                    .set(isEu)

                // Refresh is called after set, so it runs with the EU flag already updated; a
                // non-EU state, for example, stores 0 before the refresh.
                gdprStateProvider
                    .refresh()

                Unit
            }
        }
    }
}
