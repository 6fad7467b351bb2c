/*
 * Provides one shared Logger2 instance named for the EasyBanner network and its package.
 */
package app.ads.easybanner

import logging.Logger2

class EasyBannerNetwork(
    name: String,
    packageName: String
) : Logger2(name, packageName) {
    companion object {
        val easyBanner = EasyBannerNetwork("EasyBanner", "com.lorrafen.ads.banner")
    }
}
