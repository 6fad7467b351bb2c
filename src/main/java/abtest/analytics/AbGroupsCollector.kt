package abtest.analytics

/**
 * Stores the values of the received A/B test groups in [provider].
 */
internal class AbGroupsCollector(
    private val provider: AbGroupsInfoProvider
) {

    /**
     * Replaces rather than merges, so only the latest groups remain.
     */
    suspend fun collect(data: Map<String, String>) {
        provider.groups = data.values
    }

}
