package ads.firstparty

/** The first-party data sources: their snapshot stores follow the config and the consent. */
internal interface EvteZoSource {

    /** Enables each network's snapshot store that config enables and consent allows, disables the rest. */
    fun refreshAdapters()
}
