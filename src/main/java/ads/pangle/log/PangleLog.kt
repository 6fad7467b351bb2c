package ads.pangle.log

import logging.Logger2

/**
 * Logger of the Pangle (TikTok) post-bid loaders.
 */
object PangleLog : Logger2("Pangle", "com.lorrafen.ads")
