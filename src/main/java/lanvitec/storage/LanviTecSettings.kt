/*
 * Reads cross-promo counters from a dedicated shared preferences file: per-campaign load error and
 * impression counts, plus one last-session value. Per-campaign keys are built by substituting the
 * campaign id into a key template.
 */
package lanvitec.storage

import android.content.Context
import app.util.getSharedPrefs
import com.google.gson.Gson

class LanviTecSettings(
    context: Context,
) {
    private val gson = Gson()

    val preferences = context.getSharedPrefs(PREFERENCES_TYPE)

    fun getErrorCount(campaignId: String): Int {
        // For campaign id abc the key becomes cross_promo_abc_error_count, and a key that was
        // never written reads as 0.
        val listKey = CROSS_PROMO_LOAD_ERROR_COUNT.replace(
            CROSS_PROMO_CAMPAIGN_ID_KEY,
            campaignId
        )
        return preferences.getInt(listKey, 0)
    }

    fun getImpressionCount(campaignId: String): Int {
        val listKey = IMPRESSION_COUNT.replace(CROSS_PROMO_CAMPAIGN_ID_KEY, campaignId)
        return preferences.getInt(listKey, 0)
    }

    /**
     * Stored under one fixed key shared by all campaigns, and 0 when unset.
     */
    fun getLastSessionShown(): Int {
        return preferences.getInt(
            LAST_SESSION_SHOWN,
            0
        )
    }

    companion object {
        private const val PREFERENCES_TYPE = "com.lorrafen.ads.CROSS_PROMO_SETTINGS"

        // Placeholder replaced with the campaign id in per-campaign keys
        private const val CROSS_PROMO_CAMPAIGN_ID_KEY = "<campaign_id>"
        private const val CROSS_PROMO_LOAD_ERROR_COUNT = "cross_promo_<campaign_id>_error_count"
        private const val IMPRESSION_COUNT = "cross_promo_<campaign_id>_impressions"
        private const val LAST_SESSION_SHOWN = "cross_promo_main_last_session_shown"
    }
}
