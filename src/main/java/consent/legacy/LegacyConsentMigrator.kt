/*
 * Copies consent values from a legacy preferences file into ConsentStorage, converting old
 * boolean, integer and string encodings into the current enum types. migrateValues reads each
 * legacy key only when it is present, so a missing key leaves that storage field unchanged. It
 * then removes two keys from the default preferences and marks storage as synced. The companion
 * holds the legacy key names and the integer codes they are compared against.
 */
package consent.legacy

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import android.preference.PreferenceManager
import app.consent3.ConsentStorage
import consent3.ConsentModule
import consent6.CcpaConsentState
import app.settings.codec.ConsentStatus
import consent8.GdprConsentState
import consent2.ApplicabilityState
import consent2.ConsentSource
import settings.migration.SettingsMigration

/**
 * Fills [ConsentStorage] with values from the legacy consent preferences.
 */
internal class LegacyConsentMigrator(context: Context, private val consentStorage: ConsentStorage) :
    SettingsMigration(context, ConsentModule.instance) {

    override val prefsName: String =
        PREFERENCES_NAME

    override fun migrateValues(preferences: SharedPreferences) {
        // The default preferences are fetched up front but used only at the end, to delete the two
        // keys there.
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // takeIf on contains turns an absent key into null, so the false default of getBoolean is
        // never written into storage.
        val legacyGdpr = preferences.takeIf { it.contains(CONST_GDPR_PASSED) }?.getBoolean(CONST_GDPR_PASSED, false)
        legacyGdpr?.let { consentStorage.consent.preference.set(it) }

        val legacyLat = preferences.takeIf { it.contains(CONST_LIMIT_AD_TRACKING) }
            ?.getBoolean(CONST_LIMIT_AD_TRACKING, false)
        legacyLat?.let { consentStorage.lat.preference.set(it) }

        // Maps codes as follows: 1 to EU, 0 to OTHER, 2 to US_CA, and any other value, such as 5,
        // to UNKNOWN.
        val legacyGdprState = preferences.takeIf { it.contains(CONST_GDPR_STATE) }
            ?.getInt(CONST_GDPR_STATE, 0)
        legacyGdprState?.let {
            when (it) {
                GDPR_STATE_APPLIED -> ApplicabilityState.EU
                GDPR_STATE_NOT_APPLIED -> ApplicabilityState.OTHER
                GDPR_STATE_APPLIED_CCPA -> ApplicabilityState.US_CA
                else -> ApplicabilityState.UNKNOWN
            }
        }?.let {
            consentStorage.applies.region.set(it)
        }

        val legacyGdprDetection = preferences.takeIf { it.contains(CONST_GDPR_DETECTION) }
            ?.getString(CONST_GDPR_DETECTION, null)
        // Only the exact string "no_response" means MANUAL. Any other stored string is taken as
        // SERVER.
        legacyGdprDetection?.let {
            if (it == "no_response") {
                ConsentSource.MANUAL
            } else {
                ConsentSource.SERVER
            }
        }?.let {
            consentStorage.applies.detectionSource.set(it)
        }

        val legacyConsentEasyState = preferences.takeIf { it.contains(CONST_CONSENT_EASY_STATE) }
            ?.getInt(CONST_CONSENT_EASY_STATE, 0)
        // Only 1 becomes ACCEPTED. Unlike the ads state below, -1 is not read as rejected here and
        // becomes UNKNOWN.
        legacyConsentEasyState?.let {
            if (it == CONSENT_STATE_APPLIED) {
                ConsentStatus.ACCEPTED
            } else {
                ConsentStatus.UNKNOWN
            }
        }?.let {
            consentStorage.easyConsent.state.set(it)
        }

        val legacyEasyConsentDate = preferences.takeIf { it.contains(CONST_CONSENT_EASY_DATE) }
            ?.getLong(CONST_CONSENT_EASY_DATE, 0L)
        // The one legacy timestamp is written to both stateDate and lastModifiedDate.
        legacyEasyConsentDate?.let { date ->
            consentStorage.easyConsent.stateDate.set(date)
            consentStorage.easyConsent.lastModifiedDate.set(date)
        }

        val legacyCcpaStatus = preferences.takeIf { it.contains(CONST_DO_NOT_SELL) }
            ?.getBoolean(CONST_DO_NOT_SELL, false)
        // The legacy flag is inverted: true (do not sell) becomes REJECTED and false becomes
        // ACCEPTED.
        legacyCcpaStatus?.let { doNotSell ->
            if (doNotSell) {
                CcpaConsentState.REJECTED
            } else {
                CcpaConsentState.ACCEPTED
            }
        }?.run {
            consentStorage.ccpaConsent.state.set(this)
        }

        val legacyCcpaDate = preferences.takeIf { it.contains(CONST_CCPA_DATE) }
            ?.getLong(CONST_CCPA_DATE, 0L)
        legacyCcpaDate?.let { date ->
            consentStorage.ccpaConsent.stateDate.set(date)
            consentStorage.ccpaConsent.lastModifiedDate.set(date)
        }

        val legacyCyviZaState = preferences.takeIf { it.contains(CONST_CONSENT_ADS_STATE) }
            ?.getInt(CONST_CONSENT_ADS_STATE, 0)
        // Maps codes as follows: 1 to ACCEPTED, -1 to REJECTED, and 0 or any other value to
        // UNKNOWN.
        legacyCyviZaState?.let {
            when (it) {
                CONSENT_STATE_APPLIED -> GdprConsentState.ACCEPTED
                CONSENT_STATE_REJECTED -> GdprConsentState.REJECTED
                else -> GdprConsentState.UNKNOWN
            }
        }?.run {
            consentStorage.gdprConsent.state.set(this)
        }

        val legacyCyviZaDate = preferences.takeIf { it.contains(CONST_CONSENT_ADS_DATE) }
            ?.getLong(CONST_CONSENT_ADS_DATE, 0L)
        legacyCyviZaDate?.let { date ->
            consentStorage.gdprConsent.stateDate.set(date)
            consentStorage.gdprConsent.lastModifiedDate.set(date)
        }

        // These removals run whether or not any legacy value was found. The KTX edit block applies
        // them asynchronously by default.
        defaultPreferences.edit {
            remove(CONST_SUBJECT_TO_GDPR)
            remove(CONST_CONSENT_STRING)
        }

        // Set last and unconditionally, after every migrated field has been written.
        consentStorage.sync.preference.set(true)
    }

    companion object {
        private const val PREFERENCES_NAME = "com.lorrafen.consent.CONSENT_SETTINGS"

        private const val CONST_CONSENT_STRING = "IABConsent_ConsentString"
        private const val CONST_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR"

        private const val CONST_GDPR_PASSED = "gdpr_passed"
        private const val CONST_LIMIT_AD_TRACKING = "limit_ad_tracking"
        private const val CONST_GDPR_STATE = "gdpr_state"
        private const val CONST_GDPR_DETECTION = "gdpr_detection"
        private const val CONST_CONSENT_EASY_STATE = "consent_easy_state"
        private const val CONST_CONSENT_EASY_DATE = "consent_easy_date"
        private const val CONST_DO_NOT_SELL = "do_not_sell_option"
        private const val CONST_CCPA_DATE = "ccpa_date"
        private const val CONST_CONSENT_ADS_STATE = "consent_ads_state"
        private const val CONST_CONSENT_ADS_DATE = "consent_ads_date"

        // Legacy "gdpr_state" values
        private const val GDPR_STATE_NOT_APPLIED = 0
        /**
         * Also serves as the CONSENT_STATE_APPLIED value in meaning, though the two are separate
         * constants compared against different keys.
         */
        private const val GDPR_STATE_APPLIED = 1
        private const val GDPR_STATE_APPLIED_CCPA = 2

        // Legacy consent state values
        private const val CONSENT_STATE_APPLIED = 1
        /**
         * Only the ads state mapping checks this value. The easy-consent mapping treats -1 as
         * UNKNOWN.
         */
        private const val CONSENT_STATE_REJECTED = -1
    }
}
