package region

import agate.AGateConfig
import consent2.ApplicabilityState

/**
 * The applies server's answer: the user's region, the GDPR vendor list version, whether stored
 * consent must be cleared ([easyGdprForce]) or re-posted ([easyPostForce]), and the age gate
 * config.
 */
data class AppliesResponse(
    val region: ApplicabilityState,
    val gdprVendorListVersion: Int,
    val easyGdprForce: Boolean,
    val easyPostForce: Boolean,
    val easyAgate: AGateConfig,
)
