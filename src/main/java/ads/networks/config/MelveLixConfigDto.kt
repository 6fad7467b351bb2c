package ads.networks.config

/** The MelveLix block of the networks config, under the name its readers import. */
internal typealias MelveLixConfigDto = NetworksConfigDto.MelveLixConfigDto
