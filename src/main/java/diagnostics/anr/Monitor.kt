package diagnostics.anr

/**
 * In MainThreadMonitor, repeated start calls are ignored while running.
 */
internal interface Monitor {
    /**
     * Starts the monitoring.
     */
    fun start()

    /**
     * Stops the monitoring.
     */
    fun stop()
}
