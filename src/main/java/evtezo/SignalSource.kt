package evtezo

import androidx.annotation.CallSuper

fun interface SignalSource {

    /**
     * CallSuper asks every overriding implementation to call the inherited version.
     */
    @CallSuper
    fun send() {}

    fun reset() {}

    /** The signals this source gives for the network named. */
    operator fun invoke(networkName: String): List<SignalSourceInfo>

    /**
     * The source starts giving its signals: it sends them. A source that only answers when asked
     * (a snapshot store) has nothing to send.
     */
    fun enable() = send()

    /** The source stops: what it sent is reset. */
    fun disable() = reset()

    companion object {
        /** The names of the first-party signals. */
        object Source {
            const val ATTRIBUTION_SOURCE = "ua_type"
            const val VUNGLE_FIRST_PARTY_7DAY = "17d_iaa_rev_x1000_total"
            const val VUNGLE_FIRST_PARTY_30DAY = "130d_iaa_rev_x1000_total"
            const val VUNGLE_FIRST_PARTY_TOTAL_EARNING = "total_earnings_usd"
        }
    }
}
