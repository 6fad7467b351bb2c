package app.ads.model2

/**
 * How an ad reached us through its mediation, written to analytics as m_type. The media types
 * the loaders name join here with the loaders that name them.
 */
internal enum class MediaType2(val value: String) {
    ;

    companion object {
        /** Media types whose events carry no med_id. */
        val typesWithoutMediationId: Set<MediaType2> = emptySet()
    }
}
