package selnerel

import logging.Logger2

/**
 * Logger of the SelneRel ads module; EasyAdsLogger passes its level on to it.
 */
object SelneRelLogger : Logger2("SelneRel", "com.lorrafen.ads")
