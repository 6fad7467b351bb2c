/*
 * Forwards analytics and revenue events to Firebase Analytics and maps the app's consent state
 * onto Firebase consent settings. Every send and consent call shares one lazily created Firebase
 * instance. Before logging, each event's params go through trimParams. Both updateConsent and
 * disable change consent through updateConsentState, which also sets the Firebase ID flag in
 * Identification.
 */
package analytics

import analytics.event.EventInfo
import analytics.event.RevenueEvent
import analytics.module.AnalyticsLogger
import analytics2.Adapter
import analytics2.AdapterId
import android.content.Context
import android.os.Bundle
import com.lorrafen.analytics.event.Event
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import consent4.ConsentStatus
import kotlinx.coroutines.tasks.await
import identification.Identification
import java.util.EnumMap
import java.util.logging.Level

/**
 * Firebase analytics adapter.
 */
internal class FirebaseAdapter(
    context: Context,
    private val settings: Identification
) : Adapter(AdapterId.FIREBASE, true) {
    /**
     * The instance is built on the first read of value and reused after that. Callers cast it to
     * FirebaseAnalytics.
     */
    private val analytics: Lazy<Any?> = lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Resets the stored analytics data, then suspends until the Firebase installation is deleted.
     * A failed deletion surfaces as an exception from await.
     */
    override suspend fun deleteData(context: Context) {
        val log = AnalyticsLogger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name: deleteAnalyticsData")
        }
        FirebaseAnalytics.getInstance(context).resetAnalyticsData()
        FirebaseInstallations.getInstance().delete().await()
    }

  override fun disable() {
    super.disable();
    // Collection is switched off and all consent types are denied before the stored data is reset.
    this.updateConsentState(false, false);
    (this.analytics.value as FirebaseAnalytics).resetAnalyticsData();
  }

  override fun initialize() {
    val log = AnalyticsLogger
    if (log.isEnabled) {
      log.logger.log(Level.FINE, "Initialize $name")
    }
    // There is nothing to set up, so the inherited initialization is completed with success at
    // once.
    initialization.complete(Result.success(Unit));
  }

  override fun sendEvent(event: Event, eventInfo: EventInfo) {
    val log = AnalyticsLogger
    if (log.isEnabled) {
      log.logger.log(Level.FINE, "$name: sendEvent")
    }
    val data = event.data
    val firebase = analytics.value as FirebaseAnalytics
    // With 25 or fewer params, trimParams returns the event's data and it is logged unchanged.
    firebase.logEvent(event.name, data.trimParams(event.name))
  }

  override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
      val log = AnalyticsLogger
      if (log.isEnabled) {
          log.logger.log(Level.FINE, "$name: sendRevenueEvent")
      }

      // Only daily revenue reaches Firebase. Other revenue types return without logging.
      if (event.type != RevenueEvent.Type.DAILY_REVENUE) return

      // A fresh bundle leaves the event's data untouched. Currency and value are put after putAll,
      // so they replace any same keys from the data.
      val data = Bundle()
      data.putAll(event.data)
      data.putString(FirebaseAnalytics.Param.CURRENCY, event.currency)
      data.putDouble(FirebaseAnalytics.Param.VALUE, event.revenue)
      val firebase = analytics.value as FirebaseAnalytics
      firebase.logEvent(event.name, data.trimParams(event.name))
  }

    override fun updateConsent(consent: ConsentStatus) {
        // A network missing from the map counts as disabled, because only an explicit true passes.
        val enabled = consent.consentsByNetwork[id] == true
        val personalized = consent.isAllowedFor(id)
        updateConsentState(enabled, personalized)
    }

    /**
     * Keeps only the first 25 params of the event.
     */
    private fun Bundle.trimParams(javaEvent: String): Bundle {
        // A bundle of 25 or fewer params is returned as is, not copied. With 30 params, the first
        // 25 keys in keySet order are copied and 5 are dropped.
        if (size() <= 25) return this
        val trimmedData = Bundle()

        keySet().forEachIndexed { index, key ->
            if (index >= 25) return@forEachIndexed
            // Types not matched here, such as Int, are stored as their toString text. A null value
            // is stored as a null string.
            when (val value: Any? = get(key)) {
                is String -> trimmedData.putString(key, value)
                is Double -> trimmedData.putDouble(key, value.toDouble())
                is Float -> trimmedData.putFloat(key, value.toFloat())
                is Short -> trimmedData.putShort(key, value.toShort())
                is Boolean -> trimmedData.putBoolean(key, value)
                is Long -> trimmedData.putLong(key, value.toLong())
                else -> trimmedData.putString(key, value?.toString())
            }
        }

        val log = AnalyticsLogger
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$name Event $javaEvent contains ${size()} params, trimming to 25: ${trimmedData}")
        }
        return trimmedData
    }

    private fun updateConsentState(
        enabled: Boolean,
        personalized: Boolean
    ) {
        val log = AnalyticsLogger
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "$name updating consent. enabled=$enabled, personalized=$personalized")
        }
        // One status covers all four consent types. personalized decides granted or denied, while
        // enabled alone switches collection and the Firebase ID flag.
        val granted = when (personalized) {
            true -> FirebaseAnalytics.ConsentStatus.GRANTED
            false -> FirebaseAnalytics.ConsentStatus.DENIED
        }
        val consentMap: MutableMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> =
            EnumMap(FirebaseAnalytics.ConsentType::class.java)
        consentMap[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = granted
        consentMap[FirebaseAnalytics.ConsentType.AD_STORAGE] = granted
        consentMap[FirebaseAnalytics.ConsentType.AD_USER_DATA] = granted
        consentMap[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = granted
        (analytics.value as FirebaseAnalytics).setConsent(consentMap)
        (analytics.value as FirebaseAnalytics).setAnalyticsCollectionEnabled(enabled)
        settings.setFirebaseIdEnabled(enabled)
    }
}
