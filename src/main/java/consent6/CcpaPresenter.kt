/*
 * Keeps the CCPA answer and the US privacy string in step: the string is rewritten on each change
 * of the answer and of the region. Entering US_CA with no answer yet stores ACCEPTED, which
 * rewrites the string once more.
 */
package consent6

import app.consent.store.BaseConsentRepository
import clock.Clock
import consent2.ApplicabilityState
import consent2.ConsentController
import consent3.ConsentModule
import java.util.logging.Level

/**
 * The CCPA consent store. CCPA applies in the US_CA region; each change also rewrites the IAB US
 * privacy string ("1" + notice + opt-out + LSPA), "1---" where CCPA does not apply.
 */
internal class CcpaPresenter(
    val ccpaConsent: CcpaConsentPreferenceSettings,
    private val consentInfoProvider: ConsentController,
    moduleDependencies: Clock,
) : BaseConsentRepository<CcpaConsentState>(ccpaConsent, moduleDependencies) {

    val applies: Boolean get() = consentInfoProvider.currentRegion == ApplicabilityState.US_CA

    init {
        // Any setState, including the default set in the region handler, passes through here.
        changeFlow.subscribe { writeUsPrivacyString() }
        consentInfoProvider.regionChanges.subscribe { region ->
            writeUsPrivacyString()
            // Only an unanswered user is defaulted; a stored ACCEPTED or REJECTED stays.
            if (region == ApplicabilityState.US_CA && getState() == CcpaConsentState.UNKNOWN) {
                if (ConsentModule.instance.isEnabled) {
                    ConsentModule.instance.logger.log(Level.CONFIG, "[ConsentManager][CCPA] CCPA consent accepted")
                }
                setState(CcpaConsentState.ACCEPTED)
            }
        }
    }

    fun getConsentState(): CcpaConsentState = getState()

    private fun writeUsPrivacyString() {
        // For example, US_CA with REJECTED gives "1YYN", while US_CA with UNKNOWN or ACCEPTED
        // gives "1YNN".
        val value = if (!applies) "1---" else when (getState()) {
            CcpaConsentState.REJECTED -> "1YYN"
            else -> "1YNN"
        }
        ccpaConsent.usPrivacyString.set(value)
    }
}
