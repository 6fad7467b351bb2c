package ads.amazon.log

import logging.Logger2

/**
 * Logger of the Amazon bid loaders.
 */
internal object AmazonLog {
    val log = Logger2("Amazon", "com.lorrafen.ads")
}
