/*
 * A Logger2 singleton named EasyAdsBase, built with the same com.lorrafen.ads argument as EasyAds.
 */
package ads.logging

import logging.Logger2

object EasyAdsBaseLogger : Logger2("EasyAdsBase", "com.lorrafen.ads")
