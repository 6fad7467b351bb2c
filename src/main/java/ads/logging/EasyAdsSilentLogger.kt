/*
 * A Logger2 singleton named EasyAdsSilent, built with the same com.lorrafen.ads argument as
 * EasyAds.
 */
package ads.logging

import logging.Logger2

object EasyAdsSilentLogger : Logger2("EasyAdsSilent", "com.lorrafen.ads")
