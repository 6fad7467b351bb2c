package start

import android.preference.PreferenceManager
import com.unity3d.player.UnityPlayer
import consent2.ApplicabilityState
import consent2.ConsentSource
import consent4.ConsentManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import consent7.ConsentStatus as GdprConsentStatus

/**
 * A consent an older version stored (start/legacy) is migrated at the start, before the consent
 * module reads its stores, and the older file is gone.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LegacyConsentTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theOlderConsentIsMigratedAtTheStartWithItsAdditionalConsent() {
        StartProgram.installPrefs("start/legacy")
        val start = GameStart()
        start.launch()
        val app = RuntimeEnvironment.getApplication()
        assertFalse(File(app.applicationInfo.dataDir, "shared_prefs/com.lorrafen.consent.CONSENT_SETTINGS.xml").exists())

        val manager = ConsentManager.get()
        val impl = manager.component.consentManager
        assertTrue(manager.isConsentAccepted)
        assertTrue(impl.settings.consentFinished.get())
        assertEquals(GdprConsentStatus.ACCEPTED, impl.flowConfig.getState())
        // offline, the region stays the one the server gave the older version
        assertEquals(ApplicabilityState.EU, impl.regionProvider.currentRegion)
        assertEquals(ConsentSource.SERVER, impl.regionProvider.currentSource)

        // the accepted GDPR answer gives the AGAP partners their consent
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val until = System.currentTimeMillis() + 10_000
        while (prefs.getString("IABTCF_AddtlConsent", null) == null && System.currentTimeMillis() < until) start.settle()
        assertTrue(prefs.getString("IABTCF_AddtlConsent", null).orEmpty().matches(Regex("""2~\d+(\.\d+)+~dv\.""")))
    }
}
