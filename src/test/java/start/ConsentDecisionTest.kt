package start

import app.settings.codec.ConsentStatus
import consent2.ApplicabilityState
import consent2.ConsentSource
import consent4.ConsentManager
import consent4.ConsentResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the splash's consent flow asks for, as the consent manager made at the start decides it. */
@RunWith(RobolectricTestRunner::class)
class ConsentDecisionTest {
    @Test
    fun theTermsFirstThenTheAdsConsentOnlyWhereTheServerSaysEu() {
        val consent = ConsentManager.instance.getInstance()
        val manager = consent.component.consentManager
        val region = manager.regionProvider
        region.regionPref.set(ApplicabilityState.OTHER)
        region.sourcePref.set(ConsentSource.SERVER)
        // nothing accepted yet: the terms screen, whatever the region
        assertEquals(ConsentResult.SHOW_EASY_CONSENT, consent.resolveConsentResult())
        manager.easyGdprState.setState(ConsentStatus.ACCEPTED)
        // outside the EU the terms are enough
        assertEquals(ConsentResult.FINISH, consent.resolveConsentResult())
        // in the EU, as the region server answered, the ads consent follows
        region.regionPref.set(ApplicabilityState.EU)
        assertEquals(ConsentResult.SHOW_ADS_CONSENT, consent.resolveConsentResult())
        // an EU region that is only the fallback while offline does not ask for it
        region.sourcePref.set(ConsentSource.MANUAL)
        assertEquals(ConsentResult.FINISH, consent.resolveConsentResult())
    }
}
