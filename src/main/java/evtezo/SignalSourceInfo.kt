package evtezo

/** One first-party signal a snapshot store gives for a network: its name and value. */
class SignalSourceInfo private constructor(val name: String, val value: Any) {

    override fun toString(): String = "$name=$value"

    companion object {
        fun create(name: String, value: Any): SignalSourceInfo = SignalSourceInfo(name, value)
    }
}
