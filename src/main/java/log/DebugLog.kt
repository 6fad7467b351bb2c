package log

import logging.Logger2

/**
 * The ads module's debug channel, off unless its level is raised.
 */
object DebugLog : Logger2("Debug", "com.lorrafen.ads.debug")
