package auction.config

/** A network setting that can be switched off as a whole. */
interface Switchable {
    fun isAvailable(): Boolean
}
