package app.consent4

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.privacy.PrivacySettings
import consent3.ConsentModule
import java.util.logging.Level
import io.reactivex.subjects.MaybeSubject

internal class AnalyticsListInfo(settings: PrivacySettings) {

    //When the stored version is < 0, it is reset to 0 and onSuccess is emitted. Otherwise onComplete
    internal val consentSubject = MaybeSubject.create<Unit>()

    /**
     * Every AnalyticsData value is included, so the logged count equals the enum size.
     */
    val analyticsList = AnalyticsData.values().toList()

    /** The analytics the user may consent to, as the ad preferences read them. */
    val analyticsData: List<AnalyticsData> get() = analyticsList

    init {
        // Errors are logged rather than thrown, so construction never fails.
        runCatching {
            if (settings.analyticsListVersion.get() < 0) {
                settings.analyticsListVersion.set(0)
                consentSubject.onSuccess(Unit)
            } else {
                // A version of 0 or more completes without emitting.
                consentSubject.onComplete()
            }
            val log = ConsentModule.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "Ads analytics list info extracted, version=0, bool analytics count=${analyticsList.size}, "
                )
            }

        }.onFailure { error ->
            val log = ConsentModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't extract ads analytics list info: ${error.message}")
            }
        }
    }
}
