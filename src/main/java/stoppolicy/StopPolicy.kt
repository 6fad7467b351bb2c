package stoppolicy

import stopapp.StopAppConfig

/**
 * Whether the app must stop at start instead of running its modules.
 */
fun shouldStopApp(config: StopAppConfig): Boolean = config.stopApp
