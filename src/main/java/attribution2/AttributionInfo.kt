package attribution2

/** The install's attribution as the ads read it: whether it is decided and the network it names. */
class AttributionInfo(val status: Status, val networkName: String?) {

    enum class Status {
        /** No attribution is stored yet. */
        UNKNOWN,
        /** An attribution is stored and names a network. */
        ATTRIBUTED,
        /** An attribution is stored and names no network. */
        NOT_ATTRIBUTED,
    }
}
