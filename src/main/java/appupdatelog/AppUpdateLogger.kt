package appupdatelog

import logging.Logger2

/**
 * Logger of the app update module.
 */
object AppUpdateLogger : Logger2("AppUpdate", "com.lorrafen.appupdate")
