package easybanner

import logging.Logger2

/**
 * Logger of the EasyBanner ads module; EasyAdsLogger passes its level on to it.
 */
object EasyBannerLogger : Logger2("EasyBanner", "com.lorrafen.ads")
