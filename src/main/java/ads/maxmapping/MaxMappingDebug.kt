package ads.maxmapping

/** Whether the MAX mapping runs in debug, as the testing mode sets it. */
internal object MaxMappingDebug {
    @Volatile
    var enabled: Boolean = false
}
