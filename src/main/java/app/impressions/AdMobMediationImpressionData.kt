/*
 * Carries one AdMob-mediated impression's revenue, network, placement and mediation id, always
 * reporting the AdmobMediationDalvaVel media type.
 */
package app.impressions

import app.ads.model2.MediaType2
import app.ads.model2.Mediation
import com.lorrafen.ads.AdNetwork

internal data class AdMobMediationImpressionData(
    val revenue: Double,
    val network: AdNetwork,
    val networkPlacement: String?,
    override val mediationId: String?,
) : Mediation {

    override val mediaType = MediaType2.AdmobMediationDalvaVel
}
