package ads.maxlogging

import logging.Logger2

/**
 * The AppLovin MAX mediator's log channel.
 */
object MaxLog : Logger2("Max", "com.lorrafen.ads")
