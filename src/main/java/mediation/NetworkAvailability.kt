package mediation

import ads.mediation.MediationUtils
import ads.networks.config.AdsConfigDto
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/** Whether [adNetwork] takes part in the post-bid auction of [adType] ([MediationUtils.isAdNetworkEnabled]). */
internal fun isAdNetworkEnabled(config: AdsConfigDto?, adType: AdType, adNetwork: AdNetwork): Boolean =
    MediationUtils.isAdNetworkEnabled(config, adType, adNetwork)
