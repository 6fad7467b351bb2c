package consent.agap.partners

import agap.AgapPartner
import android.content.Context
import com.lorrafen.ads.AdNetwork
import partners.PartnerListProvider
import partners.PartnerListSettings

/**
 * The AGAP partners: the consentable ad networks with an AGAP id (a mediation layer shares its base
 * network's id, so each id counts once). Their count is kept in [settings].
 */
internal class PartnerConsentMapper(
    context: Context,
    private val settings: PartnerListSettings
) : PartnerListProvider {

    override suspend fun getPartners(): List<AgapPartner> =
        AdNetwork.values()
            .filter { it.isConsentable }
            .mapNotNull { network -> network.agapId?.let { AgapPartner(it, network.networkName) } }
            .distinctBy { it.id }
            .also { settings.vendorsCount().set(it.size) }
}
