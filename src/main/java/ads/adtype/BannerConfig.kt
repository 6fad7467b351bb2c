/*
 * Maps an Amazon network config to banner ads: the tag is the banner slot UUID, and the format is
 * always BANNER.
 */
package ads.adtype

import cytatec.AmazonAdType
import ads.networks.config.NetworksConfigDto

internal class BannerConfig : BaseAdConfig(){
    override fun parseTag(config: NetworksConfigDto.AmazonConfigDto?): String? =
        config?.maxConfig?.bannerSlotUuid

    override fun parseFormat(config: NetworksConfigDto.AmazonConfigDto?): AmazonAdType =
        AmazonAdType.BANNER
}
