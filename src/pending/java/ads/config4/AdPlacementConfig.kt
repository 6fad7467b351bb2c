package ads.config4

import ads.policy.AdPolicy
import ads.settings.AdSettings

/**
 * Bundles ad settings with the ad policy and holds no logic.
 */
class AdPlacementConfig(

    val settings: AdSettings,

    val policy: AdPolicy,

)
