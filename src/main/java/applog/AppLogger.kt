package applog

import logging.Logger2

/**
 * The application's own logger (the Application sets its level at start).
 */
object AppLogger : Logger2("App", "com.lorrafen.app")
