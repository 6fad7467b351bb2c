package app.ads.model2

import android.os.Bundle
import com.lorrafen.ads.AdNetwork

/**
 * Media type of an ad's mediation, written to events as "m_type".
 */
enum class MediaType2(val value: String) {
    AdmobMediationDalvaVel("admob_mediation_dalvavel"),
    ApplovinIntegrationDalvaVel("applovin_integration_dalvavel");

    companion object {
        /** Media types whose events carry no "med_id". */
        val typesWithoutMediationId: Set<MediaType2> = emptySet()

        /**
         * The media type a network's post-bid integration implies: AdMob mediation and AppLovin's
         * own post-bid network; null for every other network.
         */
        fun fromAdNetwork(adNetwork: AdNetwork): MediaType2? = when (adNetwork) {
            AdNetwork.AdMobMediation -> AdmobMediationDalvaVel
            AdNetwork.ApplovinDalvaVel -> ApplovinIntegrationDalvaVel
            else -> null
        }

        /** The media type stored in an ad's extras under "m_type", or null. */
        fun fromExtras(extras: Bundle): MediaType2? {
            val value = extras.getString("m_type") ?: return null
            return entries.firstOrNull { it.value == value }
        }
    }
}
