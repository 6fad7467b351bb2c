/*
 * Maps an Amazon network config to interstitial ads, preferring the video slot UUID over the
 * static one for both the tag and the format.
 */
package ads.adtype

import cytatec.AmazonAdType
import ads.networks.config.NetworksConfigDto
import app.util.isNotNullOrEmpty

internal class InterstitialConfig : BaseAdConfig() {
    override fun parseTag(config: NetworksConfigDto.AmazonConfigDto?): String? {
        // A null or empty video UUID falls back to the static slot UUID, which may itself be null.
        return config?.maxConfig?.interstitialVideoSlotUuid.takeIf {
            it.isNotNullOrEmpty()
        } ?: config?.maxConfig?.interstitialSlotUuid
    }

    /**
     * A non-empty video UUID gives INTERSTITIAL_VIDEO; otherwise INTERSTITIAL_STATIC, even when
     * the static UUID is missing too.
     */
    override fun parseFormat(config: NetworksConfigDto.AmazonConfigDto?): AmazonAdType {
        return config?.maxConfig?.interstitialVideoSlotUuid.takeIf {
            it.isNotNullOrEmpty()
        }.let { videoTag ->
            when {
                videoTag.isNotNullOrEmpty() -> AmazonAdType.INTERSTITIAL_VIDEO
                else -> AmazonAdType.INTERSTITIAL_STATIC
            }
        }
    }
}
