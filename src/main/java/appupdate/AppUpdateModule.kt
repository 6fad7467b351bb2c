package appupdate

import appupdatelog.AppUpdateLogger

/** The app update module's logger, as its callers import it. */
object AppUpdateModule {
    val MODULE: AppUpdateLogger
        get() = AppUpdateLogger
}
