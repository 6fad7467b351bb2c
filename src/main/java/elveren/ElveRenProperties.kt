package elveren

/**
 * Various load properties which may affect load cycle state or behaviour
 */
data class ElveRenProperties(

    /**
     * Friendly name or identifier which is used for load cycle recognition
     */
    val name: String,

    /**
     * Ad network filter which allows to selectively [AdNetwork] s to be used
     */
    val type: AdNetworkFilter
) {

    /**
     * DEFAULT uses ALLOW_ALL, so every network passes and all three flags are true.
     */
    companion object {

        /**
         * Default [ElveRenProperties] which has no restrictions set
         */
        @JvmField
        val DEFAULT: ElveRenProperties = ElveRenProperties("[Default]", AdNetworkFilter.AllowAllFilter.ALLOW_ALL)
    }
}
